/*
 * Lets the user place a picture in a frame, choose the frame style, paper colour and paper width
 * from one horizontal strip, and save the result. onCreate checks the storage permission first.
 * Setup then runs initView, which builds the catalogues, binds the strip and click handlers, and
 * initData, which draws the picture with the first frame. The three toolbar icons change the
 * shared mode. The mode decides which list the single adapter shows and which FrameImageView
 * update a tap calls. Submit checks the permission again before saveImg writes the file and moves
 * on to DoneActivity.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rd.huatest.R;
import com.rd.huatest.adapter.ChooseAdapter;
import com.rd.huatest.entity.ChooseVO;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DataConstants;
import com.rd.huatest.util.MD5Utils;
import com.rd.huatest.util.SaveUtils;
import com.rd.huatest.view.FrameImageView;
import com.rd.huatest.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Draws the picture with the chosen frame, paper colour and paper width, and supplies the
	 * composed bitmap that saveImg writes. It stays null until initView runs, and
	 * isPermissionGranted relies on that.
	 */
	public FrameImageView fiv_frame;
	public ImageView iv_paper;
	public ImageView iv_frame;
	public ImageView iv_cut;

	public RelativeLayout rl_title_bar;
	public ImageButton ib_back_button;
	public TextView submit;

	/**
	 * One strip serves all three modes; switchMode swaps what the shared adapter shows in it.
	 */
	public HorizontalListView hlv_list;
	ChooseAdapter adapter;

	/**
	 * Catalogues built by getData. Each entry's choose flag marks the item shown as selected, and
	 * the click handler keeps exactly one entry flagged in each list.
	 */
	private List<ChooseVO> frameResources;
	private List<ChooseVO> paperResources;
	private List<ChooseVO> paperWidths;

	/**
	 * Selection indexes of this activity instance. -1 means nothing has been tapped yet, so the
	 * first tap on any item, even a preselected one, is applied.
	 */
	private int framePosition = -1;
	private int paperPosition = -1;
	private int paperWidthPosition = -1;

	/**
	 * Current mode, one of PAPER, FRAME or CUT. Being static, it is shared by every instance of
	 * this activity. switchMode sets it, and the item click handler reads it to decide which list
	 * a tapped position indexes.
	 */
	public static int mode;

	/**
	 * Mode codes. switchMode also passes them to the adapter along with the list.
	 */
	public final static int PAPER = 1001;
	public final static int FRAME = 1002;
	public final static int CUT = 1003;

	public static final int RETURN_CROP_PIC = 2001;

	/**
	 * Bundle key under which saveImg passes the saved file path to DoneActivity.
	 */
	public static String FILE_URI_FLAG = "mFileUri";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Views and data are set up here only when the permission check returns true; otherwise a
		// later grant sets them up through isPermissionGranted. If the check throws, permission is
		// requested again instead.
		try{
			if(Build.VERSION.SDK_INT>=23){
				if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					initView();
					initData();
				} 
			}else{
				initView();
				initData();
			}
		}catch (Exception e){
			requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}


	}

	/**
	 * Fills the three catalogues the strip shows, and every call appends all entries. The three
	 * lists are created together, when frameResources is null. Each frame entry holds a preview, a
	 * label, and two drawables that FrameImageView takes as frame and frame bottom. Each paper
	 * entry holds a preview, a letter and the int later given to updatePaper. Each width entry
	 * holds the value given to updatePaperWidth.
	 */
	private void getData() {
		if (frameResources == null) {
			frameResources = new ArrayList<ChooseVO>();
			paperResources = new ArrayList<ChooseVO>();
			paperWidths = new ArrayList<ChooseVO>();
		}
		frameResources.add(new ChooseVO(R.mipmap.blackraven_a, "Black\nRaven",
				R.drawable.blackraven_b, R.drawable.blackraven_c));
		frameResources.add(new ChooseVO(R.mipmap.raminoiiwhite_a,
				"Ramino\nWhite", R.drawable.raminoiiwhite_b,
				R.drawable.raminoiiwhite_c));
		frameResources.add(new ChooseVO(R.mipmap.chelseablack_a,
				"Chelsea\nBlack", R.drawable.chelseablack_b,
				R.drawable.chelseablack_c));
		frameResources.add(new ChooseVO(R.mipmap.confetticarbon_a,
				"Confetti\nCarbon", R.drawable.confetticarbon_b,
				R.drawable.confetticarbon_c));
		frameResources.add(new ChooseVO(R.mipmap.confettilime_a,
				"Confetti\nLime", R.drawable.confettilime_b,
				R.drawable.confettilime_c));
		frameResources.add(new ChooseVO(R.mipmap.confettisky_a,
				"Confetti\nSky", R.drawable.confettisky_b,
				R.drawable.confettisky_c));
		frameResources.add(new ChooseVO(R.mipmap.farmhousegray_a,
				"Farmhouse\nGray", R.drawable.farmhousegray_b,
				R.drawable.farmhousegray_c));
		frameResources.add(new ChooseVO(R.mipmap.lancastergraywide_a,
				"Lancaster\nWide", R.drawable.lancastergraywide_b,
				R.drawable.lancastergraywide_c));
		frameResources.add(new ChooseVO(R.mipmap.lancastergray_a,
				"Lancaster\nGray", R.drawable.lancastergray_b,
				R.drawable.lancastergray_c));
		frameResources.add(new ChooseVO(R.mipmap.arberbrown_a, "Arber Brown",
				R.drawable.arberbrown_b, R.drawable.arberbrown_c));
		frameResources.add(new ChooseVO(R.mipmap.farmhousebrown_a,
				"Farmhouse\nBrown", R.drawable.farmhousebrown_b,
				R.drawable.farmhousebrown_c));
		frameResources.add(new ChooseVO(R.mipmap.louisville_a, "Louisville",
				R.drawable.louisville_b, R.drawable.louisville_c));
		frameResources.add(new ChooseVO(R.mipmap.sedonawalnut_a,
				"Sedona\nWalnut", R.drawable.sedonawalnut_b,
				R.drawable.sedonawalnut_c));
		frameResources.add(new ChooseVO(R.mipmap.viennawalnut_a,
				"Vienna\nWalnut", R.drawable.viennawalnut_b,
				R.drawable.viennawalnut_c));
		frameResources.add(new ChooseVO(R.mipmap.highlandblackwide_a,
				"Highland\nBlackWide", R.drawable.highlandblackwide_b,
				R.drawable.highlandblackwide_c));
		frameResources.add(new ChooseVO(R.mipmap.allegrobronze_a,
				"Allegro\nBronze", R.drawable.allegrobronze_b,
				R.drawable.allegrobronze_c));
		frameResources.add(new ChooseVO(R.mipmap.restorationbrown_a,
				"Restoration\nBrown", R.drawable.restorationbrown_b,
				R.drawable.restorationbrown_c));
		frameResources.add(new ChooseVO(R.mipmap.restorationgray_a,
				"Restoration\nGray", R.drawable.restorationgray_b,
				R.drawable.restorationgray_c));
		frameResources.add(new ChooseVO(R.mipmap.coventryblack_a,
				"Coventry\nBlack", R.drawable.coventryblack_b,
				R.drawable.coventryblack_c));
		frameResources.add(new ChooseVO(R.mipmap.georgetownblack_a,
				"Georgetown\nBlack", R.drawable.georgetownblack_b,
				R.drawable.georgetownblack_c));
		frameResources.add(new ChooseVO(R.mipmap.diplomatwalnutthin_a,
				"Diplomat\nWalnut", R.drawable.diplomatwalnutthin_b,
				R.drawable.diplomatwalnutthin_c));
		frameResources.add(new ChooseVO(R.mipmap.lamodeblack_a, "La Mode\nBlack",
				R.drawable.lamodeblack_b, R.drawable.lamodeblack_c));
		frameResources.add(new ChooseVO(R.mipmap.sohothinespresso_a,
				"Soho\nEspresso", R.drawable.sohothinespresso_b,
				R.drawable.sohothinespresso_c));
		frameResources.add(new ChooseVO(R.mipmap.urbanethin_a, "Urbane Thin",
				R.drawable.urbanethin_b, R.drawable.urbanethin_c));
		frameResources.add(new ChooseVO(R.mipmap.eastmansilverthinflat_a,
				"Eastman\nSilverFlat", R.drawable.eastmansilverthinflat_b,
				R.drawable.eastmansilverthinflat_c));
		frameResources.add(new ChooseVO(R.mipmap.rhapsody_a, "Rhapsody",
				R.drawable.rhapsody_b, R.drawable.rhapsody_c));
		frameResources.add(new ChooseVO(R.mipmap.messinabronze_a,
				"Messina\nBronze", R.drawable.messinabronze_b,
				R.drawable.messinabronze_c));
		frameResources.add(new ChooseVO(R.mipmap.urbane_a, "Urbane",
				R.drawable.urbane_b, R.drawable.urbane_c));
		frameResources.add(new ChooseVO(R.mipmap.ruvosilver_a, "Ruvo Silver",
				R.drawable.ruvosilver_b, R.drawable.ruvosilver_c));
		frameResources.add(new ChooseVO(R.mipmap.praguesilver_a, "Prague\nSilver",
				R.drawable.praguesilver_b, R.drawable.praguesilver_c));
		frameResources.add(new ChooseVO(R.mipmap.hamptonblack_a, "Hampton\nBlack",
				R.drawable.hamptonblack_b, R.drawable.hamptonblack_c));
		frameResources.add(new ChooseVO(R.mipmap.parmachampagne_a,
				"Parma\nChampagne", R.drawable.parmachampagne_b,
				R.drawable.parmachampagne_c));

		// Marks frame 0 as chosen, matching the frame initData draws first.
		frameResources.get(0).setFrameIsChoose(true);

		paperResources.add(new ChooseVO(R.mipmap.k_00, "a", -921103));
		paperResources.add(new ChooseVO(R.mipmap.k_01, "b", -593426));
		paperResources.add(new ChooseVO(R.mipmap.k_02, "c", -725015));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "d", -922394));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "e", -660000));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "f", -727612));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "g", -529730));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "h", -1515057));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "i", -2566189));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "j", -2501689));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "k", -2835045));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "l", -15278));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "m", -6985144));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "n", -4313816));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "o", -10330029));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "p", -6616823));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "q", -13351316));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "r", -12100549));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "s", -11066587));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "t", -14474210));
		paperResources.add(new ChooseVO(R.mipmap.k_03, "u", -15724276));

		// Only the mark is set here; updatePaper is called when a paper item is tapped.
		paperResources.get(0).setPaperIsChoose(true);

		paperWidths.add(new ChooseVO(0));
		paperWidths.add(new ChooseVO(25));
		paperWidths.add(new ChooseVO(50));
		paperWidths.add(new ChooseVO(75));
		paperWidths.add(new ChooseVO(100));

		// Index 2, the entry built with 50, starts marked in the width list.
		paperWidths.get(2).setPaparWidthIsChoose(true);

	}

	private void initData() {
		// Needs getData to have run, since it reads frame 0. The picture comes from
		// DataConstants.picUri.
		fiv_frame.setmPic(DataConstants.picUri,
				frameResources.get(0).getFrameResource(),
				frameResources.get(0).getFrameBottomResource());

	}

	private void initView() {

		fiv_frame = (FrameImageView) findViewById(R.id.fiv_frame);
		iv_paper = (ImageView) findViewById(R.id.iv_paper);
		iv_frame = (ImageView) findViewById(R.id.iv_frame);
		iv_cut = (ImageView) findViewById(R.id.iv_cut);

		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		ib_back_button = (ImageButton) findViewById(R.id.ib_back_button);
		submit = (TextView) findViewById(R.id.submit);

		hlv_list = (HorizontalListView) findViewById(R.id.hlv_list);

		// Order matters here. getData must fill the lists before switchMode hands frameResources
		// to the adapter. switchMode creates the adapter, so it must run before setAdapter, or the
		// strip would get null.
		getData();
		switchMode(FRAME);

		hlv_list.setAdapter(adapter);
		hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Since mode holds one value, at most one of the branches below runs. Tapping the
				// position already applied skips the update and only reaches the refresh at the
				// end.
				if (mode == FRAME) {
					if (framePosition != position) {
						framePosition = position;
						// Clearing every flag before setting the tapped one keeps exactly one
						// frame marked. For example, tapping position 3 after 0 clears 0, draws
						// frame 3 and marks it.
						for (ChooseVO vo : frameResources) {
							vo.setFrameIsChoose(false);
						}

						ChooseVO vo = frameResources.get(position);
						fiv_frame.updateFrame(vo.getFrameResource(),
								vo.getFrameBottomResource());
						vo.setFrameIsChoose(true);
					}

				}

				if (mode == PAPER) {
					if (paperPosition != position) {
						paperPosition = position;
						// Same clear-then-mark pattern for paper; the tapped entry's int goes to
						// updatePaper.
						for (ChooseVO vo : paperResources) {
							vo.setPaperIsChoose(false);
						}

						ChooseVO vo = paperResources.get(position);
						fiv_frame.updatePaper(vo.getPaperColorInt());
						vo.setPaperIsChoose(true);
					}

				} else if (mode == CUT) {
					if (paperWidthPosition != position) {
						paperWidthPosition = position;
						for (ChooseVO vo : paperWidths) {
							vo.setPaparWidthIsChoose(false);
						}

						// Position 4 holds the entry built with 100, so tapping it sends 100 to
						// updatePaperWidth.
						ChooseVO vo = paperWidths.get(position);
						fiv_frame.updatePaperWidth(vo.getWidth());
						vo.setPaparWidthIsChoose(true);
					}

				}

				// Redraws the strip so the moved selection mark shows.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

		});

		iv_frame.setOnClickListener(this);
		iv_paper.setOnClickListener(this);
		iv_cut.setOnClickListener(this);

		submit.setOnClickListener(this);
		ib_back_button.setOnClickListener(this);

	}

	/**
	 * Stores the mode and points the one adapter at the matching list. The adapter is created on
	 * the first call, and later calls reuse it, so hlv_list keeps the same adapter object. A code
	 * other than the three leaves the adapter's data as it was.
	 */
	private void switchMode(int mode_) {

		mode = mode_;
		if (adapter == null) {
			adapter = new ChooseAdapter(this);
		}
		switch (mode) {
			case FRAME:
				adapter.setDatas(frameResources, FRAME);
				adapter.notifyDataSetChanged();
				break;
			case PAPER:
				adapter.setDatas(paperResources, PAPER);
				adapter.notifyDataSetChanged();
				break;
			case CUT:
				adapter.setDatas(paperWidths, CUT);
				adapter.notifyDataSetChanged();
				break;
		}

	}

	@Override
	public void onClick(View v) {

		// Each mode icon swaps all three icon images so only the tapped one shows its selected
		// form, then switches the strip's list.
		switch (v.getId()) {
			case R.id.iv_frame:
				iv_frame.setImageResource(R.mipmap.i_frame_select);
				iv_paper.setImageResource(R.mipmap.i_paper);
				iv_cut.setImageResource(R.mipmap.i_distance);
				switchMode(FRAME);
				break;
			case R.id.iv_paper:
				iv_frame.setImageResource(R.mipmap.i_frame);
				iv_paper.setImageResource(R.mipmap.i_paper_select);
				iv_cut.setImageResource(R.mipmap.i_distance);
				switchMode(PAPER);
				break;
			case R.id.iv_cut:
				iv_frame.setImageResource(R.mipmap.i_frame);
				iv_paper.setImageResource(R.mipmap.i_paper);
				iv_cut.setImageResource(R.mipmap.i_distance_select);
				switchMode(CUT);
				break;
			case R.id.submit:
				try{

					// Same permission path as onCreate. When the check returns false, a later
					// grant reaches isPermissionGranted with fiv_frame already set, and the save
					// happens there.
					if(Build.VERSION.SDK_INT>=23){
						if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							saveImg();
						}
					}else{
						saveImg();
					}
				}catch (Exception e){
					requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
				break;
			// Back button behaves like the system back key.
			case R.id.ib_back_button:
				onBackPressed();
				break;

		}

	}
	/**
	 * Called with the result of a permission request. A grant sets up the views and data if the
	 * request came from onCreate, and otherwise triggers a save.
	 */
	@Override
	public void isPermissionGranted(boolean granted, String permission) {

		if(granted){
			// fiv_frame is null only while initView has not run, which means the grant answers the
			// request made in onCreate.
			if (fiv_frame == null) {
				initView();
				initData();
			} else {
				saveImg();
			}
		}
	}

	/**
	 * Writes the framed picture to a file, adds it to the album, passes the path to DoneActivity
	 * and finishes. The source picture stays: for an album pick it is the user's own photo, and a
	 * camera capture is cleared with the upload-photos folder when DoneActivity closes.
	 */
	private void saveImg(){


		// The file name is the MD5 of the current time in milliseconds plus .png, turned into a
		// full path by CacheFileUtils.
		String fileName = CacheFileUtils.getSDImagePath(MD5Utils.md5(String.valueOf(System.currentTimeMillis()))+".png");

		// The bitmap is written first, because the next steps add that file to the album and pass
		// its path on.
		CacheFileUtils.saveBitmapToSdcard(fileName, fiv_frame.getmFinalPic());
		SaveUtils.saveImgToAlbum(MainActivity.this, fileName);
		Bundle mBundle = new Bundle();
		mBundle.putString(FILE_URI_FLAG, fileName);
		turnToNextActivity(DoneActivity.class, mBundle);
		// Finishing removes this screen, so going back from DoneActivity does not return here.
		finish();

	}
}
