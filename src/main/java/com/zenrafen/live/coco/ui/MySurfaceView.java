/*
 * Shows the default camera's preview on this surface through the SurfaceHolder callbacks.
 * surfaceCreated opens the camera and starts the preview. surfaceChanged stops it, rotates the
 * display 90 degrees, picks the preview size with the width nearest targetWidth, and restarts it.
 * surfaceDestroyed stops and releases the camera. The camera field is the state shared by the
 * three callbacks.
 */
package com.zenrafen.live.coco.ui;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

     private SurfaceHolder surfaceHolder;
     private Camera camera;
     int targetWidth;

     @Override
     public void surfaceCreated(SurfaceHolder holder) {
          surfaceHolder = holder;
          try {
               // Any failure to open or start the camera is only printed, which can leave camera
               // null.
               camera = Camera.open();
               camera.setPreviewDisplay(surfaceHolder);
               camera.startPreview();
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     @Override
     public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
          surfaceHolder = holder;
          if (surfaceHolder.getSurface() == null) {
               return;
          }

          try {
               // The preview must be stopped before orientation and parameters change; if stopping
               // throws, the method returns and the old settings stay.
               camera.stopPreview();
          } catch (Exception e) {
               e.printStackTrace();
               return;
          }
        // 旋转画面
          camera.setDisplayOrientation(90);

        // A divider of 1 makes the expected width exactly targetWidth.
        Camera.Parameters parameters = camera.getParameters();
          // 设置预览大小
        final Camera.Size previewSize = chooseSize(
                parameters.getSupportedPreviewSizes(), 1);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
          // 修改相机的设置
    	camera.setParameters(parameters);

          try {
               camera.setPreviewDisplay(surfaceHolder);
               camera.startPreview();
          } catch (Exception e) {
               e.printStackTrace();
               return;
          }
     }

     @Override
     public void surfaceDestroyed(SurfaceHolder holder) {
          // The null check covers the case where opening failed or the camera was already
          // released.
          if (camera != null) {
               camera.stopPreview();
               camera.release();
               camera = null;
          }
     }

     // 选取宽度最接近 targetWidth * divider 的预览尺寸
    private Camera.Size chooseSize(List<Camera.Size> sizes, int divider) {
        // Returns null for a null or empty list. Example: widths 1920, 1280 and 640 with
        // targetWidth 1000 give diffs 920, 280 and 360, so the 1280 size wins.
        Camera.Size optimalSize = null;
        if (sizes != null && sizes.size() > 0) {
            final int expectWidth = targetWidth * divider;
            // 计算预览尺寸值与标准尺寸之差并取最小值
            int diffs[] = new int[sizes.size()];
            int j = 0;
            for (Camera.Size size : sizes) {
                diffs[j] = Math.abs(size.width - expectWidth);
                j++;
            }
            int min = 0;// 取最小值
            int minIndex = 0;// 记录最小值的位置
            for (int i = 0; i < diffs.length; i++) {
                if (i == 0) {
                    min = diffs[i];
                    minIndex = 0;
                    continue;
                }
                // Strict less-than keeps the earliest size when two diffs tie.
                if (diffs[i] < min) {
                    min = diffs[i];
                    minIndex = i;
                }
            }
            optimalSize = sizes.get(minIndex);
        }
        return optimalSize;
    }

    protected MySurfaceView() {
         super(null);
    }
}
