/*
 * Entry point and result helpers for the picker. from(fragment) keeps a fragment and its activity
 * in weak references, and choose starts a PictureSelectionModel. After the picker returns,
 * handleResult and obtainResult read the selected LocalMedia list from the Intent key that
 * createResultIntent writes.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
  private final WeakReference<Activity> activityRef;
  private final WeakReference<Fragment> fragmentRef;

  private PictureSelector(Fragment fragment) {
    // The activity is taken from the fragment right away, so an unattached fragment gives a null
    // activity and a later launch does nothing.
    this(fragment.getActivity(), fragment);
  }

  private PictureSelector(Activity activity, Fragment fragment) {
    activityRef = new WeakReference(activity);
    fragmentRef = new WeakReference(fragment);
  }

  public static PictureSelector from(Fragment fragment) {
    return new PictureSelector(fragment);
  }

  /*
   * return PictureSelectionModel
   */
  public PictureSelectionModel choose(int chooseMode) {
    return new PictureSelectionModel(this, chooseMode);
  }

  /**
   * Never returns null: a null Intent and a missing extra both yield an empty list. The cast is
   * unchecked.
   */
  public static List<LocalMedia> obtainResult(Intent result) {
    List<LocalMedia> selectResult = new ArrayList<>();
    if (result != null) {
      selectResult = (List<LocalMedia>) result.getSerializableExtra("extra_result_media");
      if (selectResult == null) {
        selectResult = new ArrayList<>();
      }
    }
    return selectResult;
  }

  public static Intent  createResultIntent(List<LocalMedia>list){
    // The cast throws ClassCastException for a list type that is not Serializable.
    return new Intent().putExtra("extra_result_media", (Serializable) list);
  }

  Activity getActivity() {
    return (Activity) this.activityRef.get();
  }

  Fragment getFragment() {
    return this.fragmentRef != null ? (Fragment)this.fragmentRef.get() : null;
  }

  public interface onGetDataListener{
    void onGetData(List<LocalMedia> list);
  }

  public static void handleResult(int requestCode, int resultCode, Intent data
      , Activity activity, Uri authority, onGetDataListener listener) {
    // The listener is called only for request code 188 with RESULT_OK; cancels and other requests
    // are ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 188) {
      List<LocalMedia> result = PictureSelector.obtainResult(data);

      if (listener!=null){
        listener.onGetData(result);
      }

    }
  }

}
