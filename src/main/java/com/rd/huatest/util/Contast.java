/*
 * Static helper for an image-editing screen. It holds activity request codes and broadcast action
 * names. It also builds option lists for pickers: scroll frames, background papers, brush widths,
 * text sizes and positions, fonts, sticker backgrounds and filters. Other helpers load asset
 * images, create folders on external storage and apply PhotoFilter presets. Each list builder
 * returns a new list on every call, and several of them mark one entry as chosen so the picker
 * opens with a default. The mutable statics SDPATH and picUri are plain shared fields that any
 * caller in the process may read or overwrite.
 */
package com.rd.huatest.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.rd.huatest.R;
import com.rd.huatest.application.MyApplication;
import com.rd.huatest.entity.ChooseVO2;
import com.rd.huatest.entity.GoodsModel;
import com.rd.huatest.entity.GoodsTypeModel;
import com.rd.huatest.entity.MainIconEntity;
import com.rd.huatest.entity.ProvinceBean;
import com.rd.huatest.entity.ShowVO;
import com.rd.huatest.entity.SizeEntity;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Contast {


    /**
     * Request codes, including TAKE_PICTURE (3) and GET_UNKNOWN_APP_SOURCES (999), must stay
     * distinct from each other so a result handler can tell which request came back.
     */
    public final static int PHOTO_ALBUM_REQUEST = 0X0005;//从相册中
    public final static int REQUEST_ALBUM = 0x0004;

    public final static int cropsize = 300;//剪裁图的尺寸

    public final static String ADD_TIEZHI = "addtiezhi";
    //本地路径
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/hiart/";

    public static String updateVersion = "http://www.app-host.example/changehair/app/zb_version_android.xml";

    /**
     * 请将相应的申请的APPID放到这里,切记这里是APPID 不是API密钥.
     */
    public static String Appid = "YOUR_WECHAT_APP_ID";


    //添加文本广播
    public static final String ADDTEXT = "addtext";
    /**
     * Each action string is a separate key: sender and receiver must use the same constant, so
     * changing a value here changes both ends only if both go through these fields.
     */
    public static final String CLEARFILTER = "clearfilter";
    public static final String UPDATEFILTER = "updatefilter";//切换滤镜
    public static final String UPDATEBACKGROUND = "updatebackground";//更换背景
    public static final String UPDATEINFO = "uupdateinfo";//更换头像等信息后更新界面
    public static final String UPDATEFONTCOLOR = "updatefontcolor";//更新文本颜色

    /**
     * Starts as an empty string rather than null and is a plain public static. It is a different
     * field from DataConstants.picUri, so writing one leaves the other unchanged.
     */
    public static String picUri = "";//当前所选择的图片路径


    /**
     * Builds 7 scroll entries, one per asset set zhou1 to zhou7. Corner images come from the -j
     * files (left j0, right j1, top j2, bottom j3) and edge lines from the -b files (top b0, right
     * b1, bottom b2, left b3). The j0 image doubles as the thumbnail, and only entry 0 starts
     * chosen.
     */
    static
    public
    List<ChooseVO2> getZhou(){
        List<ChooseVO2> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ChooseVO2 vo = new ChooseVO2();
            vo.setPicRes("zhouResource/zhou"+(i+1)+"-j0.png");
            vo.setZhouResource_left("zhouResource/zhou"+(i+1)+"-j0.png");
            vo.setZhouResource_right("zhouResource/zhou"+(i+1)+"-j1.png");
            vo.setZhouResource_bottom("zhouResource/zhou"+(i+1)+"-j3.png");
            vo.setZhouResource_top("zhouResource/zhou"+(i+1)+"-j2.png");

            vo.setZhouResource_line_top("zhouResource/zhou"+(i+1)+"-b0.png");
            vo.setZhouResource_line_bottom("zhouResource/zhou"+(i+1)+"-b2.png");
            vo.setZhouResource_line_left("zhouResource/zhou"+(i+1)+"-b3.png");
            vo.setZhouResource_line_right("zhouResource/zhou"+(i+1)+"-b1.png");

            // The four gua images are taken from the zhou1 set for every entry, whatever i is.
            vo.setZhouResource_gua_top("zhouResource/zhou1-r0.png");
            vo.setZhouResource_gua_bottom("zhouResource/zhou1-r2.png");
            vo.setZhouResource_gua_left("zhouResource/zhou1-r3.png");
            vo.setZhouResource_gua_right("zhouResource/zhou1-r1.png");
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
     * Lists every file directly under the bgResource asset folder, in the order AssetManager.list
     * returns them. The same path serves as both thumbnail and paper resource. An empty folder
     * gives an empty list with nothing chosen; otherwise entry 0 is chosen. An IOException from
     * the listing propagates to the caller.
     */
    static
    public
    List<ChooseVO2> getBgs() throws IOException {
        List<ChooseVO2> list = new ArrayList<>();
        String[] list2 = MyApplication.getInstance().getAssets().list("bgResource");//获取bg资源
        for (int i = 0; i < list2.length; i++) {
            ChooseVO2 vo = new ChooseVO2();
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
    public static List<ChooseVO2> getPagerWidths(){
        // The width values are just the loop index 0 to 3, and entry 2 starts chosen.
        List<ChooseVO2> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ChooseVO2 vo = new ChooseVO2();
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

    /**
     * Returns 20 entries whose id and text are the same number, 1 to 20. For example, i = 0 gives
     * id 1 and text "1".
     */
    public static ArrayList<ProvinceBean> getPagerWidths2(){
        ArrayList<ProvinceBean> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ProvinceBean vo = new ProvinceBean(i+1,(i+1)+"");

            list.add(vo);
        }
        return list;
    }


    /**
     * Reads show/resource.txt from the activity's assets as one UTF-8 string with line breaks
     * dropped. It parses that string as a JSON array, maps each object to a ShowVO, then appends a
     * fixed user-defined item last. On an IOException or JSONException the trace is printed and
     * the list is returned as built so far, without the appended item. A missing file therefore
     * gives an empty list.
     */
    public static List<ShowVO> getShowList(Activity activity){
        List<ShowVO> list =new ArrayList<>();
        AssetManager am = activity.getAssets();//资源管理
        try {
            InputStream is = am.open("show/resource.txt");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8")
            );
            String line = reader.readLine();
            String result = "";
            while (line != null) {
                // Lines are joined with no separator. JSON needs no whitespace between most
                // tokens, but two tokens that meet only at a line break are merged.
                result = result + line;
                line = reader.readLine();
            }
            reader.close();
            JSONArray array2 = new JSONArray(result);
            for (int i = 0; i < array2.length(); i++) {
                ShowVO vo = new ShowVO();
                String url = array2.getJSONObject(i).getString("goods_img");
                // Keeps the text after the last slash and drops the final two characters. With no
                // slash, lastIndexOf gives -1, so the cut starts at 0. For example,
                // "a/b/pic.pngXY" gives "pic.png".
                vo.setGoods_img(url.substring(url.lastIndexOf("/")+1,url.length()-2));//获取图片文件名
                vo.setName(array2.getJSONObject(i).getString("name"));
                vo.setX_coordinate(array2.getJSONObject(i).getInt("x_coordinate"));
                vo.setY_coordinate(array2.getJSONObject(i).getInt("y_coordinate"));
                vo.setBannerWidth(array2.getJSONObject(i).getInt("bannerWidth"));
                vo.setVerticalWitch(array2.getJSONObject(i).getInt("verticalWitch"));
                vo.setPanoramicWitch(array2.getJSONObject(i).getInt("panoramicWitch"));
                vo.setSquareWitch(array2.getJSONObject(i).getInt("squareWitch"));
                list.add(vo);

            }
            //用户自定义项
            ShowVO vo = new ShowVO();
            // The appended item sets only image, name, zero coordinates and zero banner width. The
            // vertical, panoramic and square width fields keep ShowVO's defaults.
            vo.setGoods_img("ic_add.png");
            vo.setName("用户自定义");
            vo.setX_coordinate(0);
            vo.setY_coordinate(0);
            vo.setBannerWidth(0);
            list.add(vo);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return  list;
    }






    /**
     * 从路径中获取图片
     * @param mContext
     * @param path
     * @return
     */
    public static Drawable loadImageFromAsserts(Context mContext, String path) {
        // Returns null if the asset is missing, cannot be decoded, or runs out of memory. Callers
        // must handle null.
        Drawable drawable = null;
        AssetManager am = mContext.getResources().getAssets();
        try {
            // 获取图片的流信息
            InputStream inputStream = am.open(path);
            // 通过流信息创建图片文件
            drawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }catch(OutOfMemoryError error){
            error.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        return drawable;
    }


    /**
     * 在SD卡上创建目录
     * @param dirName
     * @return
     */

    public static File createSDDir(String dirName) throws IOException {
        // SDPATH already ends with a slash, so dirName is appended directly. For example, "img"
        // gives the hiart/img folder on external storage.
        File dir = new File(SDPATH + dirName);
        // The folder is created only when external storage is mounted, and the mkdirs result is
        // not checked. The File is returned either way, so it may not exist on disk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if(!dir.exists()){
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * Parallel to typeName: index i pairs typeName[i] with width ssize[i], so index 1 gives width
     * 5. The loop runs over typeName's length, so ssize must be at least as long.
     */
    private static int[] ssize = {15,5,10,15};
    private static String[] typeName = {"隐","小","中","大"};

    /**
     * Builds one entry per size name, with typeid equal to its index and none selected.
     */
    public static List<SizeEntity> getSizeList(){
        List<SizeEntity> list = new ArrayList<>();
        for (int i = 0; i < typeName.length; i++) {
            SizeEntity entity = new SizeEntity();
            entity.setTitle(typeName[i]);
            entity.setTypeid(i);
            entity.setWidth(ssize[i]);
            entity.setIssel(false);
            list.add(entity);
        }
        return list;
    }

    /**
     * Nine position entries with typeid 0 to 8, none selected, and no title or width set.
     */
    public static List<SizeEntity> getPositionList(){
        List<SizeEntity> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            SizeEntity entity = new SizeEntity();
            entity.setTypeid(i);
            entity.setIssel(false);
            list.add(entity);
        }
        return list;
    }

    private static String[] fontstyle = {"字体","颜色","背景"};

    /**
     * seqid is 1-based: the first name gets 1 and the third gets 3.
     */
    public static List<GoodsTypeModel> getZiTiStyleList(){
        List<GoodsTypeModel> list = new ArrayList<>();
        for (int i = 0; i < fontstyle.length; i++) {
            GoodsTypeModel entity = new GoodsTypeModel();
            entity.setSeqid(i+1);
            entity.setMall_goods_typename(fontstyle[i]);
            list.add(entity);
        }
        return list;
    }

    /**
     * Seven entries whose nickname field holds font1.ttf to font7.ttf.
     */
    public static ArrayList<GoodsModel> getFontList(){
        ArrayList<GoodsModel> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            GoodsModel model = new GoodsModel();
            model.setNickname("font"+(i+1)+".ttf");
            list.add(model);
        }
        return list;
    }

    private static int[] backgrounds = {
            R.drawable.sticker_transparent_background,
            R.drawable.sticker_black_background,
            R.drawable.sticker_blue_background,
            R.drawable.sticker_cyan_background,
            R.drawable.sticker_green_background,
            R.drawable.sticker_orange_background,
            R.drawable.sticker_pink_background,
            R.drawable.sticker_purple_background,
            R.drawable.sticker_red_background,
            R.drawable.sticker_yellow_background
    };


    /**
     * Stores each sticker background's drawable resource id in the oneclass_id field, in array
     * order, so position 0 is the transparent background.
     */
    public static ArrayList<GoodsModel> getBackGround(){
        ArrayList<GoodsModel> list = new ArrayList<>();
        for (int i = 0; i < backgrounds.length; i++) {
            GoodsModel model = new GoodsModel();
            model.setOneclass_id(backgrounds[i]);
            list.add(model);
        }
        return list;
    }


    /**
     * Maps index 0 to 15 onto the PhotoFilter presets one through sixteen, building a new
     * PhotoFilter on each call. Any other index falls through to null, which callers must handle.
     */
    public static Bitmap getBit(int index , Context context, Bitmap bitmap) {
        PhotoFilter 美颜滤镜 = new PhotoFilter();
        switch (index){
            case 0:
                return 美颜滤镜.one(context, bitmap);
            case 1:
                return 美颜滤镜.two(context, bitmap);
            case 2:
                return 美颜滤镜.three(context, bitmap);
            case 3:
                return 美颜滤镜.four(context, bitmap);
            case 4:
                return 美颜滤镜.five(context, bitmap);
            case 5:
                return 美颜滤镜.six(context, bitmap);
            case 6:
                return 美颜滤镜.seven(context, bitmap);
            case 7:
                return 美颜滤镜.eight(context, bitmap);
            case 8:
                return 美颜滤镜.nine(context, bitmap);
            case 9:
                return 美颜滤镜.ten(context, bitmap);
            case 10:
                return 美颜滤镜.eleven(context, bitmap);
            case 11:
                return 美颜滤镜.twelve(context, bitmap);
            case 12:
                return 美颜滤镜.thirteen(context, bitmap);
            case 13:
                return 美颜滤镜.fourteen(context, bitmap);
            case 14:
                return 美颜滤镜.fifteen(context, bitmap);
            case 15:
                return 美颜滤镜.sixteen(context, bitmap);
        }
        return null;
    }

    /**
     * Returns 17 entries: a leading entry with index 0 marked selected, then indices 0 to 15 in
     * order with only index 0 selected. The indices 0 to 15 are the range getBit accepts.
     */
    public static ArrayList<MainIconEntity> getFilterList(){
        ArrayList<MainIconEntity> list = new ArrayList<>();
        MainIconEntity bean = new MainIconEntity();
        bean.setIndex(0);

        bean.setIssel(true);

        list.add(bean);


        for(int i=0;i<16;i++){
            MainIconEntity bean2 = new MainIconEntity();
            bean2.setIndex(i);

            if(i == 0){
                bean2.setIssel(true);
            }else{
                bean2.setIssel(false);
            }
            list.add(bean2);
        }
        return list;
    }

    public final static int TAKE_PICTURE = 0x0003;//调用相机拍照
    public static final int GET_UNKNOWN_APP_SOURCES = 999;
}
