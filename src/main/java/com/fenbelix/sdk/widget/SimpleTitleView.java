/*
 * Title bar whose child views come from its XML layout. onFinishInflate finds the left and right
 * click areas, the title and side texts, and the images by id. The setters then change those views
 * and return this, so calls can be chained. Every setter and getter depends on that lookup: if the
 * children lack those ids, the fields stay null.
 */
package com.fenbelix.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelix.sdk.R;

/**
 * 简单标题view
 */
public class SimpleTitleView extends RelativeLayout{
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private ImageView leftImage;
    private TextView leftText;
    private ImageView rightImage;
    private ImageView rightImage2;
    private TextView rightText;
    private TextView mainTitle;
    private TextView leftOfRightText;

    public SimpleTitleView(Context context) {
        super(context);
    }

    public SimpleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The lookups wait until inflation has added the children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews(){
        // The view needs a background, since getBackground() is used directly; its alpha is set to
        // fully opaque.
        getBackground().setAlpha(255);
        leftLayout = (RelativeLayout) findViewById(R.id.title_simple_leftLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.title_simple_rightLayout);
        mainTitle = (TextView) findViewById(R.id.title_simple_center_text);
        rightText = (TextView) findViewById(R.id.title_simple_right_text);
        leftText = (TextView) findViewById(R.id.title_simple_left_text);

        rightImage = (ImageView) findViewById(R.id.title_simple_right_image);
        rightImage2 = (ImageView) findViewById(R.id.title_simple_right_image2);
        leftImage = (ImageView) findViewById(R.id.title_simple_left_image);

        leftOfRightText = (TextView) findViewById(R.id.title_simple_leftof_rightimg_text);
    }

    public SimpleTitleView setRightImageResource(int resId){
        // The right image takes the resource as its background and is made visible.
        rightImage.setBackgroundResource(resId);
        rightImage.setVisibility(VISIBLE);
        return this;
    }

    public SimpleTitleView setLeftImageResource(int resId){
        // Unlike the right image, the left image takes the resource as its content, and its
        // visibility stays as the layout set it.
        leftImage.setImageResource(resId);
        return this;
    }

    public SimpleTitleView setRightText(String text){
        rightText.setText(text);
        // The side texts become visible whenever text is set.
        rightText.setVisibility(VISIBLE);
        return this;
    }

    public SimpleTitleView setLeftText(String text){
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
        return this;
    }

    public SimpleTitleView setLeftDrawable(int resId){
        Drawable drawable= getResources().getDrawable(resId);
        // setCompoundDrawables draws only drawables that have bounds, so the bounds are set here
        // at half the intrinsic size; e.g. a 48 by 48 drawable shows at 24 by 24.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth()/2, drawable.getIntrinsicHeight()/2);
        // The drawable goes in the right-hand slot, after the left text.
        leftText.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    public SimpleTitleView setMainTitle(String text){
        // The title's visibility stays as the layout set it.
        mainTitle.setText(text);
        return this;
    }

    public SimpleTitleView setMainTextColor(int color){
        mainTitle.setTextColor(color);
        return this;
    }

    public SimpleTitleView setRightTextColor(int color){
        rightText.setTextColor(color);
        return this;
    }

    public SimpleTitleView setLeftTextColor(int color){
        leftText.setTextColor(color);
        return this;
    }

    public SimpleTitleView setLeftClickListener(View.OnClickListener listener){
        // Listeners go on the whole side layouts, so a tap anywhere in the side area triggers
        // them, not only a tap on the image or text.
        leftLayout.setOnClickListener(listener);
        return this;
    }

    public SimpleTitleView setRightClickListener(View.OnClickListener listener){
        rightLayout.setOnClickListener(listener);
        return this;
    }

    public TextView getMainTitle() {
        return mainTitle;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public ImageView getRightImage2(){
        return rightImage2;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public TextView getLeftOfRightText(){
        return leftOfRightText;
    }
    public TextView getRightText() {
        return rightText;
    }
}
