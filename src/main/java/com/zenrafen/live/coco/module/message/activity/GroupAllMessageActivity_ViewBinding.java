/*
 * Binds the views of a group-info layout onto fields of GroupAllMessageActivity and sends clicks
 * from ten views to its single setOnclickTos handler. The constructor looks up each view by id in
 * source and casts it to the field's declared type. For each clickable view it also keeps the raw
 * View in a private field, so unbind can detach the listener later. unbind clears the target's
 * fields, removes each listener and drops the cached views; a second call throws
 * IllegalStateException.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.ui.switchbutton.FSwitchButton;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GroupAllMessageActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields; it is set to null on unbind, and that null is
   * how a repeated unbind is detected.
   */
  private com.zenrafen.live.coco.module.message.activity.GroupAllMessageActivity target;

  public GroupAllMessageActivity_ViewBinding(
      final com.zenrafen.live.coco.module.message.activity.GroupAllMessageActivity target,
      View source) {
    this.target = target;

    View view;

    // findRequiredViewAsType fails if the id is absent from source or the view has another type;
    // the string names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(
        source, R.id.titleBar, "field 'titleBar'", TitleBar.class);

    target.smList = Utils.findRequiredViewAsType(
        source, R.id.recyclerView, "field 'smList'", SwipeMenuRecyclerView.class
    );

    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener use the same instance.
    view = Utils.findRequiredView(
        source, R.id.tv_group_name, "field 'textGroupName' and method "
            + "'setOnclickTos'");

    target.textGroupName = Utils.castView(
        view, R.id.tv_group_name, "field 'textGroupName'", TextView.class);

    // Cached separately from the activity's field so unbind can still reach this view to clear its
    // listener.
    textGroupNameView = view;

    // All ten clickable views share setOnclickTos, so that method has to tell them apart by v's
    // id. DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });

    // The switches only get field bindings here; no click listener is attached to them in this
    // class.
    target.messageSwitch = Utils.findRequiredViewAsType(source, R.id.sb_message,
        "field 'messageSwitch'", FSwitchButton.class);

    view = Utils.findRequiredView(
        source, R.id.add_people, "field 'add_people' and method "
            + "'setOnclickTos'");

    target.add_people = Utils.castView(
        view, R.id.add_people, "field 'add_people'", TextView.class);

    addPeopleView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });

    view = Utils.findRequiredView(
        source, R.id.img_edt, "field 'imgEdt' and method 'setOnclickTos'");

    target.imgEdt = Utils.castView(view, R.id.img_edt, "field 'imgEdt'",
        ImageView.class);

    imgEditView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });

    view = Utils.findRequiredView(
        source, R.id.img_group_picture, "field 'img_group_picture' "
            + "and method 'setOnclickTos'");

    target.img_group_picture = Utils.castView(
        view, R.id.img_group_picture, "field 'img_group_picture'",
        RoundedImageView.class);

    groupPictureView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });

    view = Utils.findRequiredView(
        source, R.id.text_edt, "field 'text_edt' and method 'setOnclickTos'");

    target.text_edt = Utils.castView(view, R.id.text_edt, "field 'text_edt'",
        ImageView.class);

    textEditView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });

    view = Utils.findRequiredView(
        source, R.id.tv_leave, "field 'textLeave' and method 'setOnclickTos'");

    target.textLeave = Utils.castView(view, R.id.tv_leave, "field" + " 'textLeave'",
        TextView.class);

    leaveView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });

    view = Utils.findRequiredView(
        source, R.id.share_edt, "field 'share_edt' and method 'setOnclickTos'");

    target.share_edt = Utils.castView(view, R.id.share_edt, "field 'share_edt'",
        RelativeLayout.class);

    shareEditView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });

    target.groupTopSwitch = Utils.findRequiredViewAsType(source, R.id.groupTopSwitch,
        "field 'groupTopSwitch'", FSwitchButton.class);

    view = Utils.findRequiredView(
        source, R.id.txt_member, "field 'txt_member' and method 'setOnclickTos'");

    target.txt_member = Utils.castView(view, R.id.txt_member, "field" + " 'txt_member'",
        TextView.class);

    memberView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });

    // This view has only a click binding and no field on target, so there is no castView step, and
    // the cached view is the binding's only reference to it.
    view = Utils.findRequiredView(source, R.id.see_all_img_live, "method 'setOnclickTos'");

    seeAllImgLiveView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });

    view = Utils.findRequiredView(
        source, R.id.txt_ranking, "field 'txt_ranking' and method 'setOnclickTos'");

    target.txt_ranking = Utils.castView(view, R.id.txt_ranking, "field" + " 'txt_ranking'",
        TextView.class);

    rankingView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickTos(v);
      }
    });
  }

  @Override
  public void unbind() {
    com.zenrafen.live.coco.module.message.activity.GroupAllMessageActivity target = this.target;
    // The first unbind leaves target null, so a second call fails here instead of nulling fields
    // twice.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binding no longer holds the activity once unbinding starts.
    this.target = null;
    target.titleBar = null;
    target.smList = null;
    target.textGroupName = null;
    target.messageSwitch = null;
    target.add_people = null;
    target.imgEdt = null;
    target.img_group_picture = null;
    target.text_edt = null;
    target.textLeave = null;
    target.share_edt = null;
    target.groupTopSwitch = null;
    target.txt_member = null;
    target.txt_ranking = null;
    
    // Each listener is an anonymous class that captures target; removing it stops the views from
    // keeping the activity reachable through their listeners.
    textGroupNameView.setOnClickListener(null);
    textGroupNameView = null;
    addPeopleView.setOnClickListener(null);
    addPeopleView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    groupPictureView.setOnClickListener(null);
    groupPictureView = null;
    textEditView.setOnClickListener(null);
    textEditView = null;
    leaveView.setOnClickListener(null);
    leaveView = null;
    shareEditView.setOnClickListener(null);
    shareEditView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    seeAllImgLiveView.setOnClickListener(null);
    seeAllImgLiveView = null;
    rankingView.setOnClickListener(null);
    rankingView = null;
  }

  /**
   * The cached views exist only for unbind: each is assigned in the constructor and nulled again
   * in unbind.
   */
  private View textGroupNameView;

  private View addPeopleView;

  private View imgEditView;

  private View groupPictureView;

  private View textEditView;

  private View leaveView;

  private View shareEditView;

  private View memberView;

  private View seeAllImgLiveView;

  private View rankingView;
}
