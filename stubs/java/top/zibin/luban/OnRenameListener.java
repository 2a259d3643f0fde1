// Stand-in for the Luban library: names the compressed file after the source path.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
