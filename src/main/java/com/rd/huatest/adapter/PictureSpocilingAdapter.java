/*
 * Lays out a list of ImageInfo pictures one per row for a long joined image, stacked vertically by
 * default or in horizontal mode when isH is true. On each bind the row's background becomes
 * colors[colorIndex], showBorder sets the image margins for the current border type, and the image
 * is sized to 4/5 of the screen width (or height in horizontal mode) with its aspect ratio kept;
 * Glide then loads the path. The public fields are read only during bind, so the owner must
 * refresh the list after changing them.
 */
package com.rd.huatest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rd.huatest.R;
import com.rd.huatest.entity.ImageInfo;
import com.rd.huatest.util.GlideRoundTransform;
import com.rd.huatest.util.ScreenUtils;

import java.util.List;

public class PictureSpocilingAdapter extends RecyclerView.Adapter{
    private Context context;
    RequestOptions myOptions;
    /**
     * Screen size is read once, in the constructor, and is not updated later.
     */
    public int screenHeight;
    public int screenWidth;
    //画框类型
    public static final int TYPE_ONE=1;
    public static final int TYPE_TWO=2;
    public static final int TYPE_THREE=3;
    public static final int TYPE_FOUR=4;
    public static final int TYPE_FIVE=5;

    /**
     * These hold only the size of the row bound most recently, and each bind overwrites them.
     */
    public int itemWidth;
    public int itemHeight;
    private int borderType = TYPE_ONE;
    /**
     * This indexes colors, so it must be in 0..4; the default 1 selects R.color.white.
     */
    public int colorIndex=1;
    public int[] colors={R.color.black,R.color.white,R.color.red,R.color.blue,
            R.color.green};
    public boolean isAddBorder=false;
    public boolean isH=false;
    private List<ImageInfo> infos;
    private LayoutInflater mLayoutInflater;
    public PictureSpocilingAdapter(Context context,List<ImageInfo> infos) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos=infos;
        myOptions =
                new RequestOptions()
                        .centerCrop().transform(new GlideRoundTransform(context, 10));
        screenHeight=ScreenUtils.getScreenHeight(context);
        screenWidth=ScreenUtils.getScreenWidth(context);
    }

    public int getBorderType() {
        return borderType;
    }

    public void setBorderType(int borderType) {
        this.borderType = borderType;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new HuaZhanHolder(mLayoutInflater.inflate(R.layout.adapter_long_splicing, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
       HuaZhanHolder huaZhanHolder = (HuaZhanHolder) viewHolder;
       ImageInfo info=infos.get(i);
        // colorIndex outside the range of colors throws here.
        huaZhanHolder.viewAll.setBackgroundColor(context.getResources().getColor(colors[colorIndex]));
        //设置图片的宽度
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) huaZhanHolder.templateImage.getLayoutParams();
        // Margins are set first but take no part in the size math below, so they are added outside
        // the 4/5 image size.
        showBorder(layoutParams,i);
        if (isH){
            // Example: screenHeight 2000 gives a height of 1600. An image that is 1000 wide and
            // 500 high has a ratio of 2.0, so the width is 3200.
            layoutParams.height = (screenHeight)*4/5;
            layoutParams.width=(int)(info.getWidth()/(float)info.getHeight()*layoutParams.height );
        }else {
            // Example: screenWidth 1080 gives a width of 864. An image that is 1000 wide and 500
            // high gives a height of 864 × 0.5 = 432.
            layoutParams.width =screenWidth*4/5;
            layoutParams.height=(int)(layoutParams.width*(info.getHeight()/(float)info.getWidth()));
        }

        itemWidth=layoutParams.width;
        itemHeight=layoutParams.height;
        huaZhanHolder.templateImage.setLayoutParams(layoutParams);
        Glide.with(context).load(info.getPath()).into(huaZhanHolder.templateImage);
        // The row's position is stored in viewAll's tag.
        huaZhanHolder.viewAll.setTag(i);
    }
    /**
     * Margins are raw pixels, not dp. TYPE_ONE sets none and TYPE_THREE puts 10 on every side. In
     * vertical mode TYPE_TWO leaves the bottom at 0, so stacked rows get a single 10 px gap
     * between them; TYPE_FOUR keeps only the top margin and TYPE_FIVE only top and bottom. In
     * horizontal mode the same pattern applies along the other axis. Any other type value leaves
     * the margins from the previous bind, because the params object is reused.
     */
    public void showBorder(RelativeLayout.LayoutParams layoutParams,int position){
        if (isH){
            if (TYPE_ONE==getBorderType()){
                layoutParams.leftMargin=0;
                layoutParams.rightMargin=0;
                layoutParams.topMargin=0;
                layoutParams.bottomMargin=0;
            }else if (TYPE_TWO==getBorderType()){
                layoutParams.leftMargin=10;
                layoutParams.rightMargin=0;
                layoutParams.topMargin=10;
                layoutParams.bottomMargin=10;
            }else if (TYPE_THREE==getBorderType()){
                layoutParams.leftMargin=10;
                layoutParams.rightMargin=10;
                layoutParams.topMargin=10;
                layoutParams.bottomMargin=10;
            }else if (TYPE_FOUR==getBorderType()){
                layoutParams.topMargin=0;
                layoutParams.leftMargin=10;
                layoutParams.rightMargin=0;
                layoutParams.bottomMargin=0;

            }else if (TYPE_FIVE==getBorderType()){
                layoutParams.topMargin=0;
                layoutParams.bottomMargin=0;
                layoutParams.leftMargin=10;
                layoutParams.rightMargin=10;
            }
        }else {
            if (TYPE_ONE==getBorderType()){
                layoutParams.leftMargin=0;
                layoutParams.rightMargin=0;
                layoutParams.topMargin=0;
                layoutParams.bottomMargin=0;
            }else if (TYPE_TWO==getBorderType()){
                layoutParams.leftMargin=10;
                layoutParams.rightMargin=10;
                layoutParams.topMargin=10;
                layoutParams.bottomMargin=0;
            }else if (TYPE_THREE==getBorderType()){
                layoutParams.leftMargin=10;
                layoutParams.rightMargin=10;
                layoutParams.topMargin=10;
                layoutParams.bottomMargin=10;
            }else if (TYPE_FOUR==getBorderType()){
                layoutParams.topMargin=10;
                layoutParams.leftMargin=0;
                layoutParams.rightMargin=0;
                layoutParams.bottomMargin=0;
            }else if (TYPE_FIVE==getBorderType()){
                layoutParams.topMargin=10;
                layoutParams.bottomMargin=10;
                layoutParams.leftMargin=0;
                layoutParams.rightMargin=0;
            }
        }

    }
    public static class HuaZhanHolder extends RecyclerView.ViewHolder{
        ImageView templateImage;
        RelativeLayout viewAll;
        HuaZhanHolder(View view) {
            super(view);
            // ButterKnife fills templateImage and viewAll through the generated ViewBinder for
            // this holder.
            ButterKnife.bind(this,view);
        }
    }
}
