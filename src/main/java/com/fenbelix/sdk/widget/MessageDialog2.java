/*
 * Builds and shows a custom-styled Android dialog with an optional title, icon, message, list
 * items and two buttons, all configured through the nested builder. The builder fills one
 * DialogParams object. create() hands that object to a new dialog and calls show(), which runs
 * onCreate. onCreate sizes the window from the params and then binds, hides or fills each view
 * from them. Clicks on buttons and list items all reach the single onClick, which tells them apart
 * by the Integer tag set during binding, calls the matching listener and then dismisses the
 * dialog.
 */
package com.fenbelix.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenbelix.sdk.R;

/**
 * Handles the clicks of both buttons and every list item, so each click ends by closing the dialog
 * after its listener has run.
 */
public class MessageDialog2 extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private ImageView iconView;
    private LinearLayout topLayout;
    private LinearLayout contentLayout;
    private LinearLayout buttonsLayout;
    private TextView negativeButton;
    private TextView positiveButton;
    private LinearLayout containerLayout;
    private TextView messageView;

    /**
     * create() sets this before show(), because onCreate reads it first in applyWindowParams to
     * size the window.
     */
    private DialogParams params;
    private void setParams(DialogParams params) {
        this.params = params;
    }
    
    /**
     * MessageDialogBuilder.create() builds instances through this constructor, using the mdialog
     * style, and supplies the params before showing.
     */
    protected MessageDialog2(Context context) {
        super(context, R.style.mdialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before bindViews, because its findViewById calls look up ids
        // inside this content view.
        setContentView(R.layout.lay_mdialog_style);
        applyWindowParams();
        bindViews();
    }

    private void applyWindowParams() {
        Window win = this.getWindow();// 获取此对话框的窗口
        // Clears the decor view padding so that the content fills the whole width computed below.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width is a fraction of the screen width in pixels, capped by maxWidth converted from dp.
        // For example, on a 1080 px screen with ratio 0.9, the width is 972. With maxWidth 300 at
        // density 3, the cap is 900, so the width becomes 900.
        lp.width = (int) (params.widthRatio * getScreenWidth(getContext()));
        if(params.maxWidth != 0 && lp.width > dipToPx(getContext(), params.maxWidth)){
            lp.width = dipToPx(getContext(), params.maxWidth);
        }

        // Only the width is fixed, and the height follows the content.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
    }

    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display width in pixels, which the width ratio is applied to.
        return wm.getDefaultDisplay().getWidth();
    }

    private void bindViews() {
        buttonsLayout = (LinearLayout) findViewById(R.id.rl_buttons);
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        topLayout = (LinearLayout) findViewById(R.id.rl_top);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_content);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        buttonsLayout = (LinearLayout) findViewById(R.id.rl_buttons);
        positiveButton = (TextView) findViewById(R.id.btn_yes);
        negativeButton = (TextView) findViewById(R.id.btn_cancel);

        // Without params, a default DialogParams stands in, so every check below sees the default
        // values.
        if (params == null) {
            params = new DialogParams();
        }
        // The title is parsed as HTML. If it is empty or showTitle is false, the whole top layout
        // is hidden, including the icon inside it.
        if (params.showTitle && !TextUtils.isEmpty(params.title)) {
            // title
            titleView.setText(Html.fromHtml(params.title));
        } else {
            topLayout.setVisibility(View.GONE);
        }
        
        //message
        if(!TextUtils.isEmpty(params.message)){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(params.message);
        }else{
            messageView.setVisibility(View.GONE);
        }
        // A size of 0 keeps the size from the layout. Nonzero values are taken as sp by
        // setTextSize.
        if(params.titleSize != 0){
            titleView.setTextSize(params.titleSize);
        }
        if(params.messageSize != 0){
            messageView.setTextSize(params.messageSize);
        }
        
        //button
        if(!params.showButtons){
            buttonsLayout.setVisibility(View.GONE);
        }else{
            // A hidden cancel button gets no listener or tag, so it can never reach onClick.
            if(!params.showCancelButton){
                negativeButton.setVisibility(View.GONE);
            }else{
                negativeButton.setOnClickListener(this);
                // The tag DialogInterface.BUTTON_NEGATIVE is what onClick compares against to pick
                // the negative path.
                negativeButton.setTag(DialogInterface.BUTTON_NEGATIVE);
                if(!TextUtils.isEmpty(params.negativeText)){
                    negativeButton.setText(params.negativeText);
                }
            }
            if(!params.showConfirmButton){
                // With the confirm button hidden, the cancel button is moved to the right edge.
                // This cast requires the button's parent in the layout to be a RelativeLayout.
                positiveButton.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams)negativeButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }else{
                // BUTTON_POSITIVE and BUTTON_NEGATIVE are negative constants, so they cannot clash
                // with the item tags, which are list positions of 0 or more.
                positiveButton.setTag(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(params.confirmTextColor);
                positiveButton.setOnClickListener(this);
                if(!TextUtils.isEmpty(params.positiveText)){
                    positiveButton.setText(params.positiveText);
                }
            }
        }

        // icon
        if (params.icon != null) {
            iconView.setImageDrawable(params.icon);
            iconView.setVisibility(View.VISIBLE);
            // When an icon is shown, the title's layout padding is cleared so it sits next to the
            // icon.
            titleView.setPadding(0, 0, 0, 0);
        }

        // -1 is the "unset" value. Any other value replaces the container background from the
        // layout.
        if(params.backgroundRes != -1){
            containerLayout.setBackgroundResource(params.backgroundRes);
        }

        // Items are added only for a non-null, non-empty array, and they are placed in
        // contentLayout below whatever the layout already holds there.
        if (params.items != null && params.items.length > 0) {
            addItemViews();
        }
    }

    private void addItemViews() {
        // The dp values are converted once, before the loop, and reused for every item.
        int padding = dipToPx(getContext(), params.itemPadding);
        int minHeight = dipToPx(getContext(), params.itemHeight);

        for (int i= 0; i < params.items.length; i++) {
            TextView itemTv = new TextView(getContext());
            itemTv.setText(params.items[i]);
            itemTv.setTextSize(params.itemTextSize);
            itemTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            itemTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The listener is set before setClickable because setOnClickListener makes the view
            // clickable. Calling setClickable afterwards lets itemClickable, false by default,
            // decide.
            itemTv.setOnClickListener(this);
            itemTv.setClickable(params.itemClickable);
            itemTv.setTextColor(params.itemTextColor);
            // The tag is the item's position, which onClick passes to the item listener.
            itemTv.setTag(i);
            itemTv.setMinHeight(minHeight);
            // round only the corners that touch the dialog edge
            if (params.items.length == 1){
                if(params.showTitle && params.showButtons)
                    itemTv.setBackgroundDrawable(createRoundStateDrawable(getContext(), 0, 0xDDDDDDDD, 0));
                else if(params.showTitle && !params.showButtons)
                    itemTv.setBackgroundDrawable(createBottomStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD, 0));
                else if(!params.showTitle && params.showButtons)
                    itemTv.setBackgroundDrawable(createTopStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD, 0));
                else
                    itemTv.setBackgroundDrawable(createRoundStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD, 0));
            }else if (i == 0){
                // The first item meets the top edge only when there is no title above it.
                if(params.showTitle)
                    itemTv.setBackgroundDrawable(createRoundStateDrawable(getContext(), 0, 0xDDDDDDDD, 0));
                else
                    itemTv.setBackgroundDrawable(createTopStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD, 0));
            } else if (i == params.items.length - 1){
                // The last item meets the bottom edge only when there are no buttons below it.
                if(params.showButtons)
                    itemTv.setBackgroundDrawable(createRoundStateDrawable(getContext(), 0, 0xDDDDDDDD, 0));
                else
                    itemTv.setBackgroundDrawable(createBottomStateDrawable(getContext(), params.cornerRadius, 0xDDDDDDDD, 0));
            } else {
                // Middle items never touch an edge, so they use radius 0.
                itemTv.setBackgroundDrawable(createRoundStateDrawable(getContext(), 0, 0xDDDDDDDD, 0));
            }
            itemTv.setPadding(padding, 0, padding, 0);

            contentLayout.addView(itemTv);

            // divider after every item except the last
            if (i != params.items.length - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(params.dividerColor);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.setMargins(
                        dipToPx(getContext(),params.dividerMargin), 0,
                        dipToPx(getContext(),params.dividerMargin), 0);
                divider.setLayoutParams(layoutParams);
                contentLayout.addView(divider);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without an Integer tag skip every listener but are still dismissed below.
        if(tag != null && (tag instanceof Integer)) {
            if((Integer) tag == DialogInterface.BUTTON_POSITIVE){
                if (params.positiveListener != null) {
                    params.positiveListener.onClick(v);
                }
                // The positive action fires only when a custom view or custom view resource is set
                // and contentLayout has children. It receives the first child as the content view.
                if(params.positiveAction != null && (params.customView != null || params.customViewRes != 0) && contentLayout.getChildCount() > 0){
                    params.positiveAction.onButtonClick(v, contentLayout.getChildAt(0));
                }
            } else if((Integer) tag == DialogInterface.BUTTON_NEGATIVE){
                if (params.negativeListener != null) {
                    params.negativeListener.onClick(v);
                }
                if(params.negativeAction != null && (params.customView != null || params.customViewRes != 0) && contentLayout.getChildCount() > 0){
                    params.negativeAction.onButtonClick(v, contentLayout.getChildAt(0));
                }
            } else {
                // Non-negative tags are item positions, and they reach itemListener only if one is
                // set.
                if((Integer)tag >= 0 && params.itemListener != null)
                    params.itemListener.onItemClick((Integer) tag);
            }
        }

        // Runs after every click, so the dialog closes no matter which view was tapped.
        dismiss();
    }

    private Drawable createRoundRectDrawable(float[] roundArr, int color) {
        // The eight radii are x and y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. There is no inner hole because the inset and inner radii are null.
        RoundRectShape roundRectShape = new RoundRectShape(roundArr, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    // all four corners rounded
    private Drawable createRoundDrawable(Context context, int cornerRadius, int color) {
        // All eight values get the same radius, so every corner is rounded equally.
        int radius = dipToPx(context, cornerRadius);
        float[] roundArr = new float[] { radius, radius, radius, radius, radius, radius,
                radius, radius };
        return createRoundRectDrawable(roundArr, color);
    }

    // top corners rounded
    private Drawable createTopRoundDrawable(Context context, int cornerRadius, int color) {
        int radius = dipToPx(context, cornerRadius);
        // Only the first two pairs are nonzero, so only the top-left and top-right corners are
        // rounded.
        float[] roundArr = new float[] { radius, radius, radius, radius, 0, 0, 0, 0 };
        return createRoundRectDrawable(roundArr, color);
    }

    // bottom corners rounded
    private Drawable createBottomRoundDrawable(Context context, int cornerRadius, int color) {
        int radius = dipToPx(context, cornerRadius);
        // Only the last two pairs are nonzero, so only the bottom-right and bottom-left corners
        // are rounded.
        float[] roundArr = new float[] { 0, 0, 0, 0, radius, radius, radius, radius};
        return createRoundRectDrawable(roundArr, color);
    }

    private int dipToPx(Context context , float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 16 dp at density
        // 2.75 gives 44.0 + 0.5 = 44.5, which becomes 44.
        return (int)(dp * scale + 0.5f);
    }

    /**
     * Background with all corners rounded and a pressed state.
     *
     * @param context
     * @param pressedColor
     *            color when pressed
     * @param unpressColor
     *            color when not pressed
     * @return
     */
    private Drawable createRoundStateDrawable(Context context, int cornerRadius, int pressedColor, int unpressColor) {
        StateListDrawable bg = new StateListDrawable();
        Drawable pressed = createRoundDrawable(context, cornerRadius, pressedColor);
        // The pressed state must be added before the empty state set. StateListDrawable picks the
        // first entry that matches, and an empty set matches every state. The callers pass 0 as
        // the unpressed color, which is fully transparent.
        bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
        Drawable normal = createRoundDrawable(context, cornerRadius, unpressColor);
        bg.addState(new int[] {}, normal);
        return bg;
    }

    /**
     * Background with the top corners rounded and a pressed state.
     *
     * @param context
     * @param pressedColor
     * @param unpressColor
     * @return
     */
    private Drawable createTopStateDrawable(Context context, int cornerRadius, int pressedColor, int unpressColor) {
        StateListDrawable bg = new StateListDrawable();
        Drawable pressed = createTopRoundDrawable(context, cornerRadius, pressedColor);
        bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
        Drawable normal = createTopRoundDrawable(context, cornerRadius, unpressColor);
        bg.addState(new int[] {}, normal);
        return bg;
    }

    /**
     * Background with the bottom corners rounded and a pressed state.
     *
     * @param context
     * @param pressedColor
     * @param unpressColor
     * @return
     */
    private Drawable createBottomStateDrawable(Context context, int cornerRadius, int pressedColor, int unpressColor) {
        StateListDrawable bg = new StateListDrawable();
        Drawable pressed = createBottomRoundDrawable(context, cornerRadius, pressedColor);
        bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
        Drawable normal = createBottomRoundDrawable(context, cornerRadius, unpressColor);
        bg.addState(new int[] {}, normal);
        return bg;
    }


    /**
     * Each setter writes into the shared params and returns this, so calls can be chained before
     * create().
     */
    public static class MessageDialogBuilder {
        private final DialogParams params;

        public MessageDialogBuilder(Context context) {
            this.params = new DialogParams();
            this.params.context = context;
        }

        public MessageDialogBuilder setBackgroundRes(int resId) {
            params.backgroundRes = resId;
            return this;
        }

        /**
         * Title, parsed as HTML.
         *
         * @param title
         */
        public MessageDialogBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public MessageDialogBuilder setTitleSize(int sp) {
            params.titleSize = sp;
            return this;
        }

        /**
         * @param message String or CharSequence
         */
        public MessageDialogBuilder setMessage(CharSequence message) {
            // The message is converted with toString, so any styling spans in the CharSequence are
            // dropped.
            params.message = message.toString();
            return this;
        }

        public MessageDialogBuilder setMessageSize(int sp) {
            params.messageSize = sp;
            return this;
        }

        /**
         * @param resId drawable id<p/>
         */
        public MessageDialogBuilder setIcon(int resId) {
            // The drawable is loaded immediately from the builder's context, so the resource id
            // must be valid when this is called.
            params.icon = params.context.getResources().getDrawable(resId);
            return this;
        }

        public MessageDialogBuilder setPositiveListener(View.OnClickListener listener) {
            this.params.positiveListener = listener;
            return this;
        }


        /**
         * Sets both the button text and its listener. An empty text keeps the label from the
         * layout.
         */
        public MessageDialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.params.positiveText = text;
            this.params.positiveListener = listener;
            return this;
        }

        public MessageDialogBuilder setNegativeListener(View.OnClickListener listener) {
            this.params.negativeListener = listener;
            return this;
        }

        public MessageDialogBuilder setConfirmTextColor(int color){
            this.params.confirmTextColor = color;
            return this;
        }

        /**
         * Unlike a plain builder, this also shows the dialog. setCancelable is applied after
         * show(), and the dialog is returned already visible.
         */
        public MessageDialog2 create() {
            MessageDialog2 dialog = new MessageDialog2(params.context);
            dialog.setParams(params);
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            dialog.show();
            dialog.setCancelable(params.cancelable);
            return dialog;
        }
    }

    /**
     * Holds every setting with its default. Fields the builder has no setter for keep these
     * defaults.
     */
    private static class DialogParams {
        private Context context;
        /**
         * The default is -1, so without setBackgroundRes the layout's background stays.
         */
        private int backgroundRes = -1;
        private String title;
        private int titleSize = 0;
        private CharSequence message;
        private int messageSize = 0;
        private boolean cancelable = true;
        private Drawable icon;
        private View.OnClickListener positiveListener;
        private CharSequence positiveText;
        private View.OnClickListener negativeListener;
        private boolean showTitle = true;
        private boolean showButtons = true;
        private boolean showCancelButton = true;
        private boolean showConfirmButton = true;
        private int confirmTextColor = 0xff4b4b4b;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private CharSequence negativeText;
        private OnItemClickListener itemListener;
        // list items shown in the content area
        private CharSequence[] items;
        // whether items are clickable
        private boolean itemClickable = false;
        // dialog width as a fraction of the screen width
        private float widthRatio = 0.9f;
        // max width in dp, 0 for no limit
        private int maxWidth = 0;
        // corner radius in dp
        private int cornerRadius = 3;
        // divider side margin in dp
        private int dividerMargin = 12;
        private int titleColor = 0xff999999;
        private int itemTextColor = 0xAA111111;
        private int dividerColor = 0x44999999;
        // item horizontal padding in dp
        private int itemPadding = 16;
        // item min height in dp
        private int itemHeight = 56;
        // item text size in sp
        private int itemTextSize = 18;
        private int extraPadding = 20;
        private View customView;
        private OnButtonClickListener positiveAction;
        private OnButtonClickListener negativeAction;
        private int customViewRes;
    }

    /**
     * The interface OnItemClickListener
     */
    interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param position
         *            the position(from 0)
         */
        void onItemClick(int position);
    }

    /**
     * Receives the clicked button along with the first child of the content area.
     */
    interface OnButtonClickListener{
        void onButtonClick(View button, View contentView);
    }

}
