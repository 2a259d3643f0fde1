package com.zenrafen.live.coco.ui.switchbutton;

public interface SwitchButton {
  interface OnCheckedChangeCallback {
    void onCheckedChanged(boolean isChecked, SwitchButton v);
  }

  interface OnViewPositionChangeCallback {
    void onViewPositionChanged(SwitchButton v);
  }
}
