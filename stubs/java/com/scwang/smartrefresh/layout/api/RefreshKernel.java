// Stand-in for the SmartRefreshLayout library: what a refresh layout hands to its header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
