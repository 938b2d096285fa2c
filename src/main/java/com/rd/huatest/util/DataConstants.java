/*
 * Supplies option lists for a frame editor. It holds a table of 38 frame thumbnail resource ids. A
 * builder names 71 frame entries by their eight piece images under the frameResource assets
 * folder. Other builders list background papers from the bgResource assets folder and give five
 * brush widths. Each builder returns a new list per call and preselects one entry, except that an
 * empty background folder gives an empty list.
 */
package com.rd.huatest.util;

import com.rd.huatest.R;
import com.rd.huatest.application.MyApplication;
import com.rd.huatest.entity.ChooseSeniorVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataConstants {

    /**
     * Starts as null and is a different field from Contast.picUri, so a value written to one is
     * not seen through the other.
     */
    public static
    String picUri;

    //框图片
    public static
    int[] frames = {
            R.mipmap.iframe_1,
            R.mipmap.iframe_2,
            R.mipmap.iframe_3,
            R.mipmap.iframe_4,
            R.mipmap.iframe_5,
            R.mipmap.iframe_6,
            R.mipmap.iframe_7,
            R.mipmap.iframe_8,
            R.mipmap.iframe_9,
            R.mipmap.iframe_10,
            R.mipmap.iframe_11,
            R.mipmap.iframe_12,
            R.mipmap.iframe_13,
            R.mipmap.iframe_14,
            R.mipmap.iframe_15,
            R.mipmap.iframe_16,
            R.mipmap.iframe_17,
            R.mipmap.iframe_18,
            R.mipmap.iframe_19,
            R.mipmap.iframe_20,
            R.mipmap.iframe_21,
            R.mipmap.iframe_22,
            R.mipmap.iframe_23,
            R.mipmap.iframe_24,
            R.mipmap.iframe_25,
            R.mipmap.iframe_26,
            R.mipmap.iframe_27,
            R.mipmap.iframe_28,
            R.mipmap.iframe_29,
            R.mipmap.iframe_30,
            R.mipmap.iframe_31,
            R.mipmap.iframe_32,
            R.mipmap.iframe_33,
            R.mipmap.iframe_34,
            R.mipmap.iframe_35,
            R.mipmap.iframe_36,
            R.mipmap.iframe_37,
            R.mipmap.iframe_38};

    /**
     * Builds 71 frame entries; this count does not depend on the 38-entry frames array. Corners
     * come from the -j files (left-top j0, right-top j1, right-bottom j2, left-bottom j3) and
     * edges from the -b files (bottom b0, right b1, top b2, left b3). The j0 image doubles as the
     * thumbnail, and entry 0 starts chosen.
     */
    static
    public
    List<ChooseSeniorVO> getFrames(){
        List<ChooseSeniorVO> list = new ArrayList<>();
        for (int i = 0; i < 71; i++) {
            ChooseSeniorVO vo = new ChooseSeniorVO();
            vo.setPicRes("frameResource/frame"+(i+1)+"-j0.png");

            vo.setFrameResource_left_top("frameResource/frame"+(i+1)+"-j0.png");
            vo.setFrameResource_right_top("frameResource/frame"+(i+1)+"-j1.png");
            vo.setFrameResource_left_bottom("frameResource/frame"+(i+1)+"-j3.png");
            vo.setFrameResource_right_bottom("frameResource/frame"+(i+1)+"-j2.png");

            vo.setFrameResource_bottom("frameResource/frame"+(i+1)+"-b0.png");
            vo.setFrameResource_top("frameResource/frame"+(i+1)+"-b2.png");
            vo.setFrameResource_left("frameResource/frame"+(i+1)+"-b3.png");
            vo.setFrameResource_right("frameResource/frame"+(i+1)+"-b1.png");
            if(i == 0){
                vo.setFrameIsChoose(true);
            }else{
                vo.setFrameIsChoose(false);
            }
            list.add(vo);
        }
        return list;
    }



    /**
     * The same listing as Contast.getBgs, but it fills ChooseSeniorVO. Order follows
     * AssetManager.list, an empty folder gives an empty list with nothing chosen, and an
     * IOException propagates.
     */
    static
    public
    List<ChooseSeniorVO> getBgs() throws IOException {
        List<ChooseSeniorVO> list = new ArrayList<>();
        String[] list2 = MyApplication.getInstance().getAssets().list("bgResource");//获取bg资源
        for (int i = 0; i < list2.length; i++) {
            ChooseSeniorVO vo = new ChooseSeniorVO();
            vo.setPicRes("bgResource/"+list2[i]);
            vo.setPaperColorResource("bgResource/"+list2[i]);
            if(i == 0){
                vo.setPaperIsChoose(true);
            }else{
                vo.setPaperIsChoose(false);
            }
            list.add(vo);
        }
        return list;
    }



    /**
     * 获取画笔宽度
     * @return
     */
    public static List<ChooseSeniorVO> getPagerWidths(){
        // Five width entries with values 0 to 4; entry 2 starts chosen.
        List<ChooseSeniorVO> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ChooseSeniorVO vo = new ChooseSeniorVO();
            vo.setWidth(i);
            if(i == 2){
                vo.setPaparWidthIsChoose(true);
            }else{
                vo.setPaparWidthIsChoose(false);
            }
            list.add(vo);
        }
        return list;
    }
}
