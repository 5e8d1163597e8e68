/*
 * A reusable title bar: each constructor stores the context and inflates R.layout.base_title into
 * this RelativeLayout, then caches the back icon, right icon, right text, title text and
 * background layout. Public setters then change text, images, visibility, colours and click
 * handlers on those cached children, so initView must have run before any setter.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;

public class BaseTitle extends RelativeLayout {
    private ImageView iv_back;
    private ImageView iv_right;
    private TextView tv_right;
    private TextView tv_title;
    private RelativeLayout _layout;
    private Context mContext;


    public BaseTitle(Context context) {
        super(context);
        mContext = context;
        initView(context,null);
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context,attrs);
    }

    public BaseTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context,attrs);
    }

    public BaseTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView(context,attrs);
    }



    /**
     * Inflating with this as the root attaches the layout's children to this view and returns it,
     * so the lookups below search this view's own children.
     */
    private void initView(Context contesxt, AttributeSet attrs){
        View view = LayoutInflater.from(contesxt).inflate(R.layout.base_title, this);
        iv_back = view.findViewById(R.id.iv_back);
        iv_right = view.findViewById(R.id.iv_right);
        tv_right = view.findViewById(R.id.tv_right);
        tv_title = view.findViewById(R.id.tv_title);
        _layout = view.findViewById(R.id._layout);
    }


    public void setRightText(String text) {
        tv_right.setText(text);
        tv_right.setVisibility(VISIBLE);
    }

    public void setRightImg(int resourceId) {
        iv_right.setImageResource(resourceId);
        iv_right.setVisibility(VISIBLE);
    }

    /**
     * A back press is handled only after this is called; the click casts the construction context
     * to Activity, so it throws ClassCastException if the view was built with any other context.
     */
    public void setOnBack(){
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               ((Activity)mContext).finish();
            }
        });
    }

    public void setTitle(String _title){
        tv_title.setText(_title);
    }

    /**
     * Only the right text gets this listener; the right icon's listener is set by
     * setImgOnClickListener.
     */
    public void setRightOnClickListener(OnClickListener listener){
        tv_right.setOnClickListener(listener);
    }

    /**
     * GONE also frees the back icon's space in the layout.
     */
    public void setLeftImg() {
        iv_back.setVisibility(GONE);
    }

    public void setImgOnClickListener(OnClickListener listener){
        iv_right.setOnClickListener(listener);

    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void  setRightImgVisiable(int visiable){
        iv_right.setVisibility(visiable);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on unknown strings.
     */
    public void setBackColor(String color){
        _layout.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Expects a packed ARGB colour value, not a colour resource id.
     */
    public void setBackColor(int color){
        _layout.setBackgroundColor(color);
    }

    public ImageView getIv_right() {
        return iv_right;
    }
}
