/*
 * Home screen activity. It shows the single stored Account's avatar and refreshes it from the
 * server, scrolls a scaled background image back and forth, and routes menu taps to other screens
 * or to camera and album capture. Capture flows pass through runtime permission checks:
 * permissionType records the pending flow so a READ_WRITE_STORAGE grant resumes it in
 * isPermissionGranted, while request codes 200–208 and 53 are answered directly in
 * onRequestPermissionsResult. Activity results for the camera, the album and the crop library lead
 * to CreateHeadActivity or MainActivity. On first launch a terms dialog must be accepted before
 * the update check and the MobSDK policy grant run.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lidroid.xutils.task.Priority;
import com.lidroid.xutils.task.PriorityAsyncTask;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.rd.huatest.R;
import com.rd.huatest.application.MyApplication;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.task.UpdateCheckTask;
import com.rd.huatest.util.AppManager;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.view.ChooseDialog2;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DataConstants;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ScreenUtils;
import com.rd.huatest.util.ShareDialog;
import com.rd.huatest.util.SharedPreferencesUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMainActivity extends Activity implements OnClickListener {

	/**
	 * Set by NewMainActivity$$ViewBinder during ButterKnife.bind, so it is null before that call.
	 */
	ImageView runImage;
	TranslateAnimation right;
	TranslateAnimation left;
	/**
	 * After setImageBgAndRun these hold the size of the scaled bitmap, not of the resource;
	 * runAnimation reads bitmap_width to compute the scroll distance.
	 */
	float bitmap_width;
	float bitmap_height;
	/**
	 * Container of the menu rows; the layout_*_main fields are looked up inside it in onCreate.
	 */
	View layoutLeft;
	RelativeLayout layout_camera_main;
	RelativeLayout layout_album_main;
	RelativeLayout layout_howuse_main;

	RelativeLayout layout_gj_main;
	RelativeLayout layout_share_main;
	RelativeLayout layout_about_main;
	/**
	 * Created in onCreate or by the terms dialog; the 53 permission callback and the 999 activity
	 * result call into it, so both rely on it having been created first.
	 */
	UpdateCheckTask task;
	ImageView iv_icon;
	AccountReceiver accountReceiver;

	/**
	 * Stays null until an Account row is found in the database or a login succeeds; the avatar tap
	 * and the how-to-use entry treat null as logged out.
	 */
	Account account;

	ImageView iv_share;
	/**
	 * Picture path found by photoBack, kept so case 2 of isPermissionGranted can continue with it
	 * after a storage permission grant.
	 */
	private String result = "";

	/**
	 * On an UPDATEINFO broadcast, reloads the first stored Account row and re-sends it to the
	 * server through getData. If no row is stored, account keeps its current value.
	 */
	public class AccountReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (AppUtils.UPDATEINFO.equals(intent.getAction())) {
				if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
					account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
				}
				getData();
			}
		}
	}

	/**
	 * Sends the current account's userid, head image URL and nickname, plus the device id, to
	 * PayService.wxLogin. On a reply with code 0 it copies the returned fields into account,
	 * replaces every stored Account row with it and reloads the avatar.
	 */
	private void getData() {
		new PayService().wxLogin(account.getUserid(), account.getHeadimgurl(), account.getNickname(),
				Utils.getDeviceId(this), new ICStringCallback(this) {
					@Override
					public void onError(Call call, Exception e) {
						super.onError(call, e);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						LogUtils.i(response);
						try {
							JSONObject object = new JSONObject(response);
							// getInt throws when "code" is missing, which lands in the catch below
							// and only logs. The optInt and optString calls that follow give 0 or
							// an empty string for missing keys instead of throwing.
							if (object.getInt("code") == 0) {
								account.setId(object.optInt("id"));
								account.setUserid(object.optString("userid"));
								account.setLevel(object.optInt("level"));
								account.setVipendtime(object.optString("vipendtime"));
								account.setNickname(object.optString("nickname"));
								account.setHeadimgurl(object.optString("headimgurl"));
								// Deleting before inserting leaves at most one Account row, which
								// is why onCreate and AccountReceiver can always read element 0.
								DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
								DatabaseManager.getInstance().insert(account);
								// Loads the avatar cropped to a circle, with the launcher icon
								// shown while loading and on failure. The application context
								// keeps the request from being tied to this activity's lifecycle.
								Glide.with(MyApplication.getInstance().getApplicationContext()).load(account.getHeadimgurl())
										.diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.ic_launcher)
										.placeholder(R.mipmap.ic_launcher).transform(new CircleCrop())
										.into(iv_icon);
							}
						} catch (Exception e) {
							LogUtils.i(e.getMessage());
						}
					}
				});
	}

	/**
	 * 获取用户信息
	 */
	private void getInfo() {
		// Called from onCreate when an Account is stored. It performs the same server refresh,
		// database replacement and avatar reload as getData.
		new PayService().wxLogin(account.getUserid(), account.getHeadimgurl(), account.getNickname(),
				Utils.getDeviceId(this), new ICStringCallback(this) {
					@Override
					public void onError(Call call, Exception e) {
						super.onError(call, e);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						LogUtils.i(response);
						try {
							JSONObject object = new JSONObject(response);
							if (object.getInt("code") == 0) {
								account.setId(object.optInt("id"));
								account.setUserid(object.optString("userid"));
								account.setLevel(object.optInt("level"));
								account.setVipendtime(object.optString("vipendtime"));
								account.setNickname(object.optString("nickname"));
								account.setHeadimgurl(object.optString("headimgurl"));
								DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
								Intent intent = new Intent();
								intent.setAction(AppUtils.UPDATEINFO);
								DatabaseManager.getInstance().insert(account);
								Glide.with(MyApplication.getInstance().getApplicationContext()).load(account.getHeadimgurl())
										.diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.ic_launcher)
										.placeholder(R.mipmap.ic_launcher).transform(new CircleCrop())
										.into(iv_icon);
							}
						} catch (Exception e) {
							LogUtils.i(e.getMessage());
						}
					}
				});
	}

	/**
	 * Length in milliseconds of the window in which a second back press exits; see onKeyDown.
	 */
	private int interval = 3000;
	/**
	 * Number of back presses within the current window; it is reset to 0 by a Timer.
	 */
	private int keyBackClickCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering with AppManager lets the terms dialog's cancel button close this activity
		// together with the others.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_newmain);
		ButterKnife.bind(this);
		// Restores the camera target saved in onSaveInstanceState. If the activity is recreated
		// while the camera app runs, the result for request 3 can then still find camera_file and
		// uri.
		if (savedInstanceState != null) {
			camera_file = savedInstanceState.getString("camera_file");
			uri = savedInstanceState.getParcelable("uri");
		}
		// Only the first row is used; the login handlers keep the table to one row.
		if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
			account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
			Glide.with(MyApplication.getInstance().getApplicationContext()).load(account.getHeadimgurl())
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.ic_launcher)
					.placeholder(R.mipmap.ic_launcher).transform(new CircleCrop())
					.into(iv_icon);
			getInfo();
		}
		translateIn = AnimationUtils.loadAnimation(this, R.anim.translate_in);
		translateOut = AnimationUtils.loadAnimation(this, R.anim.translate_out);
		// Must run after ButterKnife.bind, because it writes into runImage.
		setImageBgAndRun();
		// These lookups go through layoutLeft, so they also depend on bind having run.
		layout_camera_main = (RelativeLayout) layoutLeft.findViewById(R.id.layout_camera_main);
		layout_album_main = (RelativeLayout) layoutLeft.findViewById(R.id.layout_album_main);
		layout_howuse_main = (RelativeLayout) layoutLeft.findViewById(R.id.layout_howuse_main);
		layout_gj_main = (RelativeLayout) layoutLeft.findViewById(R.id.layout_gj_main);
		layout_share_main = (RelativeLayout) layoutLeft.findViewById(R.id.layout_share_main);
		layout_about_main = (RelativeLayout) layoutLeft.findViewById(R.id.layout_about_main);
		layout_camera_main.setOnClickListener(this);
		layout_album_main.setOnClickListener(this);
		layout_howuse_main.setOnClickListener(this);
		layout_gj_main.setOnClickListener(this);
		layout_share_main.setOnClickListener(this);
		layout_about_main.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		// When logged out, the avatar asks for confirmation and then starts WeChat authorization
		// through ShareSDK. When logged in, it opens MyUserInfoActivity.
		iv_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (account == null) {
					DialogUtils.ShowDialog(NewMainActivity.this, true, "您当前未登陆，是否点击进行微信授权登陆？",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Platform plat = ShareSDK.getPlatform(Wechat.NAME);
									// Removing a still-valid authorization forces a fresh one, so
									// exportData below reflects the account that authorizes now.
									if (plat.isAuthValid()) {
										//如果授权就先删除以前的授权，再授权一次
										plat.removeAccount(true);
									}
									plat.setPlatformActionListener(new PlatformActionListener() {
										@Override
										public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
											try {
												// The platform database export is read as JSON. A
												// missing openid, icon or nickname throws
												// JSONException, which is printed, and no server
												// login takes place.
												JSONObject object = new JSONObject(platform.getDb().exportData());
												String openid = object.getString("openid");
												String image = object.getString("icon");
												String nickname = object.getString("nickname");
												new PayService().wxLogin(openid, image, nickname, Utils.getDeviceId(NewMainActivity.this), new ICStringCallback(NewMainActivity.this) {
													@Override
													public void onError(Call call, Exception e) {
														super.onError(call, e);
													}

													@Override
													public void onResponse(String response) {
														super.onResponse(response);
														LogUtils.i(response);
														try {
															JSONObject object = new JSONObject(response);
															if (object.getInt("code") == 0) {
																// A fresh Account is built because account was null
																// on this path.
																account = new Account();
																account.setId(object.optInt("id"));
																account.setUserid(object.optString("userid"));
																account.setLevel(object.optInt("level"));
																account.setVipendtime(object.optString("vipendtime"));
																account.setNickname(object.optString("nickname"));
																account.setHeadimgurl(object.optString("headimgurl"));
																if(DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
																	DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
																}
																DatabaseManager.getInstance().insert(account);
																Glide.with(MyApplication.getInstance().getApplicationContext()).load(account.getHeadimgurl())
																		.diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.ic_launcher)
																		.placeholder(R.mipmap.ic_launcher).transform(new CircleCrop())
																		.into(iv_icon);
															}
															// The server's msg is shown whatever the code. A
															// reply without msg throws into the catch after any
															// account has already been stored.
															ToastUtils.show(NewMainActivity.this, object.getString("msg"));
														} catch (Exception e) {
															LogUtils.i(e.getMessage());
														}
													}
												});
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										@Override
										public void onError(Platform platform, int i, Throwable throwable) {
											throwable.printStackTrace();
										}
										@Override
										public void onCancel(Platform platform, int i) {

										}
									});
									plat.SSOSetting(false);  //设置false表示使用SSO授权方式
									// Starts authorization; the result arrives in the listener set
									// above.
									plat.showUser(null);
								}
							});
				} else {
					startActivity(new Intent(NewMainActivity.this, MyUserInfoActivity.class));
				}
			}
		});
		// The "yhyy" preference defaults to false, so the terms dialog appears until it has been
		// accepted once. The update check and the MobSDK grant then run from the dialog's OK
		// button instead of here.
		if (!(boolean) SharedPreferencesUtils.getParam(NewMainActivity.this, "yhyy", false)) {
			//初次使用时，弹出用户协议
			showClauseDialog();
		} else {
			//每次启动应用时，检查软件更新
			task = new UpdateCheckTask(this, false);
			task.execute();
			MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
				@Override
				public void onComplete(Void aVoid) {

				}

				@Override
				public void onFailure(Throwable throwable) {

				}
			});
		}
		// Paired with unregisterReceiver in onDestroy; each onCreate registers one new receiver.
		registerMessageReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(accountReceiver);
	}

	public void registerMessageReceiver() {
		accountReceiver = new AccountReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppUtils.UPDATEINFO);
		registerReceiver(accountReceiver, filter);
	}

	Animation translateIn;
	Animation translateOut;
	Animation up;
	Animation down;

	@Override
	public void onClick(View view) {
		// Each capture entry sets permissionType before it checks a permission, so
		// isPermissionGranted resumes the right flow if a READ_WRITE_STORAGE answer arrives later.
		switch (view.getId()) {
			case R.id.iv_share:
				permissionType = 9;
				int sharePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// Below Android M, permissions are granted at install, so the share dialog opens
				// at once.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					new ShareDialog.Builder(this).appshare().show();
				} else {
					if (sharePermission == PermissionChecker.PERMISSION_DENIED) {
						// 没有权限，提示申请启用权限
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 202);
						ToastUtils.show(this, "文件存储（写）权限使用说明：\n分享图文需要提供应用图标，应用图标保存需要文件写权限，否则无法保存应用图标，无法分享");
					} else {
						new ShareDialog.Builder(this).appshare().show();
					}
				}
				break;
			case R.id.layout_about_main:
				Intent intent6 = new Intent(this, AboutActivity.class);
				startActivity(intent6);
				break;
			case R.id.layout_album_main:
				// 选择照片
				permissionType = 1;
				// The album entry reads storage; a denial is requested again with code 201, whose
				// grant calls callPhoto.
				int permissionSelect = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					callPhoto();
				} else {
					if (permissionSelect == PermissionChecker.PERMISSION_DENIED) {
						// 没有权限，提示申请启用权限
						requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
						ToastUtils.show(this, "文件存储（读）权限使用说明：\n用于读取相册图片，没有该权限读取不了图片");
					} else {
						callPhoto();
					}
				}
				break;
			case R.id.layout_camera_main:
				// 拍摄照片
				permissionType = 0;
				// A denied camera permission is requested with code 200, whose grant calls
				// callCamera.
				int cameraPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					callCamera();
				} else {
					if (cameraPermission == PermissionChecker.PERMISSION_DENIED) {
						// 没有权限，提示申请启用权限
						ToastUtils.show(this, "摄像头权限使用说明：\n用于调用手机摄像头进行照片拍摄，没有该权限调用不了摄像头");
						requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
					} else {
						callCamera();
					}
				}
				break;
			// Requires a login. A logged-in account with level 0 is offered BuyCountActivity
			// (request 1); any other level opens NineCut.
			case R.id.layout_howuse_main:
				if (account == null) {
					DialogUtils.ShowDialog(NewMainActivity.this, true, "您当前未登陆，是否点击进行微信授权登陆？",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Platform plat = ShareSDK.getPlatform(Wechat.NAME);
									if (plat.isAuthValid()) {
										//如果授权就先删除以前的授权，再授权一次
										plat.removeAccount(true);
									}
									plat.setPlatformActionListener(new PlatformActionListener() {
										@Override
										public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
											try {
												JSONObject object = new JSONObject(platform.getDb().exportData());
												String openid = object.getString("openid");
												String image = object.getString("icon");
												String nickname = object.getString("nickname");
												new PayService().wxLogin(openid, image, nickname, Utils.getDeviceId(NewMainActivity.this), new ICStringCallback(NewMainActivity.this) {
													@Override
													public void onError(Call call, Exception e) {
														super.onError(call, e);
													}

													@Override
													public void onResponse(String response) {
														super.onResponse(response);
														LogUtils.i(response);
														try {
															JSONObject object = new JSONObject(response);
															if (object.getInt("code") == 0) {
																account = new Account();
																account.setId(object.optInt("id"));
																account.setUserid(object.optString("userid"));
																account.setLevel(object.optInt("level"));
																account.setVipendtime(object.optString("vipendtime"));
																account.setNickname(object.optString("nickname"));
																account.setHeadimgurl(object.optString("headimgurl"));
																if(DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
																	DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
																}
																DatabaseManager.getInstance().insert(account);
																Glide.with(MyApplication.getInstance().getApplicationContext()).load(account.getHeadimgurl())
																		.diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.ic_launcher)
																		.placeholder(R.mipmap.ic_launcher).transform(new CircleCrop())
																		.into(iv_icon);
															}
															ToastUtils.show(NewMainActivity.this, object.getString("msg"));
														} catch (Exception e) {
															LogUtils.i(e.getMessage());
														}
													}
												});
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										@Override
										public void onError(Platform platform, int i, Throwable throwable) {
											throwable.printStackTrace();
										}
										@Override
										public void onCancel(Platform platform, int i) {
										}
									});
									// This login path does not call SSOSetting, so the platform's
									// default setting applies.
									plat.showUser(null);
								}
							});
				} else {
					if (account.getLevel() == 0) {
						DialogUtils.ShowDialog(this, true, "该模块仅限VIP用户使用，是否开通VIP？",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										startActivityForResult(new Intent(NewMainActivity.this, BuyCountActivity.class), 1);
									}
								});
					} else {
						Intent intent5 = new Intent(this, NineCut.class);
						startActivity(intent5);
					}
				}
				break;
			case R.id.layout_gj_main:
				Intent intent4 = new Intent(this, MountActivity.class);
				startActivity(intent4);
				break;
			case R.id.layout_share_main:
				// Choice 0 picks from the album and returns with request 4 (permission code 204).
				// Choice 1 takes a photo that returns with request 3 (permission code 205).
				new ChooseDialog2.Builder(NewMainActivity.this).setOnClickListener(new ChooseDialog2.OnItemChooseListener() {
					@Override
					public void OnChoosed(int whichButton) {
						switch (whichButton) {
							case 0:
								// 选择照片
								permissionType = 5;
								int permissionSelect = PermissionChecker.checkSelfPermission(NewMainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
									// 相册
									Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									startActivityForResult(intent, 4);
								} else {
									if (permissionSelect == PermissionChecker.PERMISSION_DENIED) {
										// 没有权限，提示申请启用权限
										requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 204);
										ToastUtils.show(NewMainActivity.this, "文件存储（读）权限使用说明：\n用于读取相册图片，没有该权限读取不了图片");
									} else {
										// 相册
										Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
										intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
										startActivityForResult(intent, 4);
									}
								}
								break;
							case 1:
								permissionType = 6;
								int cameraPermissionSelect = PermissionChecker.checkSelfPermission(NewMainActivity.this, Manifest.permission.CAMERA);
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
									Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									camera_file = CacheFileUtils.getNewPicPath(NewMainActivity.this);
									File file = new File(camera_file);
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
										uri = FileProvider.getUriForFile(NewMainActivity.this, getPackageName() + ".fileprovider",
												file);
										intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									} else {
										uri = Uri.fromFile(file);
									}
									intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
									intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
									startActivityForResult(intent, 3);
								} else {
									if (cameraPermissionSelect == PermissionChecker.PERMISSION_DENIED) {
										// 没有权限，提示申请启用权限
										requestPermissions(new String[]{Manifest.permission.CAMERA}, 205);
										ToastUtils.show(NewMainActivity.this, "摄像头权限使用说明：\n用于调用手机摄像头进行拍摄，没有该权限调用不了摄像头");
									} else {
										Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										camera_file = CacheFileUtils.getNewPicPath(NewMainActivity.this);
										File file = new File(camera_file);
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
											uri = FileProvider.getUriForFile(NewMainActivity.this, getPackageName() + ".fileprovider",
													file);
											intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
										} else {
											uri = Uri.fromFile(file);
										}
										intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
										intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
										startActivityForResult(intent, 3);
									}
								}
								break;
						}
					}
				}).create().show();
				break;
			default:
				break;
		}
	}
	

	/**
	 * Scales the background so its width is 1.5 screen widths and its height covers the screen
	 * plus two status bar heights. Example: a 720×1280 bitmap on a 1080×1920 screen with a 60 px
	 * status bar gives scales 1080*3/2/720 = 2.25 and (1920+120)/1280 = 1.59375, that is
	 * 1620×2040. Then it starts the scroll.
	 */
	public void setImageBgAndRun() {
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.bg_main_first);
		bitmap_width = bitmap.getWidth();
		bitmap_height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(ScreenUtils.getScreenWidth(this) * 3 / 2 / bitmap_width,
				(float) (ScreenUtils.getScreenHeight(this)+ScreenUtils.getStatusHeight(this)*2) / bitmap_height);
		Bitmap toScale = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The fields are overwritten with the scaled size, which runAnimation needs for the scroll
		// distance.
		bitmap_width = toScale.getWidth();
		bitmap_height = toScale.getHeight();
		runImage.setImageBitmap(toScale);
		runAnimation();
	}

	/**
	 * Builds two 20-second horizontal translations between x = 0 and x = screenWidth −
	 * bitmap_width. In the example above that is 1080 − 1620 = −540, the point where the right
	 * edge of the image meets the right edge of the screen.
	 */
	public void runAnimation() {
		right = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -bitmap_width + ScreenUtils.getScreenWidth(this),
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		left = new TranslateAnimation(Animation.ABSOLUTE, -bitmap_width + ScreenUtils.getScreenWidth(this), Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		right.setDuration(20 * 1000);
		left.setDuration(20 * 1000);
		// fillAfter keeps the image at its end position, so the next leg starts from where the
		// previous one stopped, with no jump.
		right.setFillAfter(true);
		left.setFillAfter(true);
		right.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Each leg's end starts the other leg, so the image moves back and forth for as long
			// as the view animates.
			@Override
			public void onAnimationEnd(Animation animation) {
				runImage.startAnimation(left);

			}
		});
		left.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				runImage.startAnimation(right);

			}
		});
		runImage.startAnimation(right);
	}

	/**
	 * Request code used by requestPermission; its answers are routed to isPermissionGranted.
	 */
	public static final int READ_WRITE_STORAGE = 0x34;
	private String originFile;
	private String camera_file;
	private Uri uri;
	/**
	 * Album image from request 4, kept so the 208 permission callback can crop it later.
	 */
	private Uri albumUri;
	/**
	 * 标识权限类型
	 */
	private int permissionType = 0;

	/**
	 * Saves the pending camera target; onCreate reads both keys back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("camera_file", camera_file);
		outState.putParcelable("uri", uri);
	}

	/**
	 * Returns the current grant state. When the permission is missing it also fires a request with
	 * code READ_WRITE_STORAGE (0x34), whose answer onRequestPermissionsResult hands to
	 * isPermissionGranted.
	 */
	public boolean requestPermission(String name) {
		boolean isGranted = ContextCompat.checkSelfPermission(this, name) == PackageManager.PERMISSION_GRANTED;
		if (!isGranted) { // 判断权限是否已经授予
			ActivityCompat.requestPermissions(this, new String[]{name}, READ_WRITE_STORAGE);
		}
		return isGranted;
	}

	/**
	 * Reached only through READ_WRITE_STORAGE answers. A denial does nothing, and a grant replays
	 * the step that permissionType names.
	 */
	public void isPermissionGranted(boolean isGranted, String permission) {
		if (isGranted) {
			switch (permissionType) {
				case 0:
					callCamera();
					break;
				case 1:
					callPhoto();
					break;
				case 2:
					// Uses result, which photoBack stored before it asked for permission.
					if (checkPic(result)) {
						DataConstants.picUri = result;
						turnToMainActivity(result);
					}
					break;
				case 3:
					cameraBack();
					break;
				case 4:
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The target name is the current time in milliseconds plus ".jpg" under the
					// upload directory. cameraBack later checks that this file exists.
					DataConstants.picUri = CacheFileUtils.getUpLoadPhotosPath() + String.valueOf(System.currentTimeMillis()) + ".jpg";
					intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(NewMainActivity.this, new File(DataConstants.picUri)));
					intent.putExtra("orientation", 0);
					startActivityForResult(intent, RETURN_IMAGE_FROM_CAMERA);
					break;
				case 5:
					// 相册
					Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivityForResult(intent1, 4);
					break;
				case 6:
					Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					camera_file = CacheFileUtils.getNewPicPath(NewMainActivity.this);
					File file = new File(camera_file);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						uri = FileProvider.getUriForFile(NewMainActivity.this, getPackageName() + ".fileprovider",
								file);
						intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						uri = Uri.fromFile(file);
					}
					intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					startActivityForResult(intent2, 3);
					break;
				case 7:// 拍照
					// Crop starts from the camera file. The String overload actually crops the uri
					// field, so camera_file and uri must come from the same capture.
					originFile = camera_file;
					cropImageUri(camera_file, 300, 300, 5, camera_file);
					break;
				case 8:// 选择照片
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor cursor = managedQuery(albumUri, filePathColumn, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String picturePath = cursor.getString(column_index);
					// The crop reads albumUri directly; originFile is the path later handed to
					// CreateHeadActivity for request 5.
					originFile = CacheFileUtils.getNewPicPath(this);
					cropImageUri(albumUri, 300, 300, 5, originFile);
					break;
				case 9:
					new ShareDialog.Builder(this).appshare().show();
					break;
			}
		}
	}

	/**
	 * Ignores its arguments and starts the crop library on the uri field set when the camera
	 * intent was built. The crop result returns with CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
	 */
	public void cropImageUri(String inFile, int OUTPUT_X, int OUTPUT_Y, int requestCode, String outInFile) {
		CropImage.activity(this.uri).setActivityMenuIconColor(getResources().getColor(R.color.white)).start(this);
	}

	/**
	 * Crops the given URI; the size, request code and output path parameters are not used.
	 */
	public void cropImageUri(Uri inFile, int OUTPUT_X, int OUTPUT_Y, int requestCode, String outInFile) {
		CropImage.activity(inFile).setActivityMenuIconColor(getResources().getColor(R.color.white)).start(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result, as when the request is interrupted, is left unanswered.
		if (grantResults.length == 0) {
			return;
		}
		// The READ_WRITE_STORAGE answer is handed over first; none of the checks that follow match
		// its code.
		if (requestCode == READ_WRITE_STORAGE) {
			isPermissionGranted(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
		}
		/**
		 * 如果requestCode==200 是调用拍摄获取图片权限后的回调
		 */
		int grantResult = PackageManager.PERMISSION_DENIED;
		if (requestCode == 200
				&& permissions[0].equals(Manifest.permission.CAMERA)) {
			if (grantResults[0] != grantResult) {
				callCamera();
			} else {
				// On a denial, shouldShowRequestPermissionRationale is true while the user can
				// still be asked, and an explanation is shown. It is false after "don't ask
				// again", and then the message points to the system settings.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
					String permissionName = "拍摄权限";
					if (flag) {
						DialogUtils.ShowRemainDialog(this, true, "拍照需要以下权限（否则无法拍摄）：", permissionName, null);
						return;
					} else {
						String tips = "您已拒绝以下权限，暂时无法下载印章图片，请前往设置->应用管理->权限管理 中开启";
						if (grantResults[0] != grantResult) {
							permissionName = "";
						}
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					}
				}
			}
		}
		/**
		 * 如果requestCode==201 是调用选择图片权限后的回调
		 */
		if (requestCode == 201
				&& permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			// A grant for request 201 continues straight into the album picker.
			if (grantResults[0] != grantResult) {
				callPhoto();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
					if (flag) {
						String tips = "读取相册图片需要以下权限（否则无法保存）：";
						String permissionName = "文件的存储（读）权限";
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					} else {
						String permissionName = "文件的存储（读）权限";
						String tips = "您已拒绝以下权限，暂时无法读取相册图片，请前往设置->应用管理->权限管理 中开启";
						if (grantResults[0] != grantResult) {
							tips = "您已拒绝以下权限，暂时无法读取相册图片，请前往设置->应用管理->权限管理 中开启";
							permissionName = "";
						}
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					}
				}
			}
		}

		/**
		 * 如果requestCode==202 是调用分享（保存图片到系统相册）权限后的回调
		 */
		if (requestCode == 202
				&& permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// A grant for request 202 opens the share dialog that the share icon would have
			// opened.
			if (grantResults[0] != grantResult) {
				new ShareDialog.Builder(this).appshare().show();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (flag) {
						String tips = "分享需要以下权限（否则无法保存）：";
						String permissionName = "文件的存储（写）权限";
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					} else {
						String permissionName = "文件的存储（写）权限";
						String tips = "您已拒绝以下权限，暂时无法分享图片，请前往设置->应用管理->权限管理 中开启";
						if (grantResults[0] != grantResult) {
							tips = "您已拒绝以下权限，暂时无法分享图片，请前往设置->应用管理->权限管理 中开启";
							permissionName = "";
						}
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					}
				}
			}
		}

		/**
		 * 如果requestCode==204 是从相册选择照片权限后的回调
		 */
		if (requestCode == 204
				&& permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			// A grant for request 204 opens the picker that returns with request 4.
			if (grantResults[0] != grantResult) {
				// 相册
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivityForResult(intent, 4);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
					if (flag) {
						String tips = "选择照片需要以下权限（否则无法保存）：";
						String permissionName = "文件的存储（写）权限";
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					} else {
						String permissionName = "文件的存储（写）权限";
						String tips = "您已拒绝以下权限，暂时无法选择照片，请前往设置->应用管理->权限管理 中开启";
						if (grantResults[0] != grantResult) {
							tips = "您已拒绝以下权限，暂时无法选择照片，请前往设置->应用管理->权限管理 中开启";
							permissionName = "";
						}
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					}
				}
			}
		}

		/**
		 * 如果requestCode==205 是调用摄像头拍摄照片权限后的回调
		 */
		if (requestCode == 205
				&& permissions[0].equals(Manifest.permission.CAMERA)) {
			if (grantResults[0] != grantResult) {
				// A grant for request 205 repeats the camera launch from the share chooser, with a
				// new camera_file and uri.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera_file = CacheFileUtils.getNewPicPath(NewMainActivity.this);
				File file = new File(camera_file);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(NewMainActivity.this, getPackageName() + ".fileprovider",
							file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					uri = Uri.fromFile(file);
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, 3);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
					if (flag) {
						String tips = "拍摄照片需要以下权限（否则无法保存）：";
						String permissionName = "文件的存储（写）权限";
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					} else {
						String permissionName = "文件的存储（写）权限";
						String tips = "您已拒绝以下权限，暂时无法拍摄照片，请前往设置->应用管理->权限管理 中开启";
						if (grantResults[0] != grantResult) {
							tips = "您已拒绝以下权限，暂时无法拍摄照片，请前往设置->应用管理->权限管理 中开启";
							permissionName = "";
						}
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					}
				}
			}
		}

		/**
		 * 如果requestCode==206 是保存拍摄照片的存储权限后的回调
		 */
		if (requestCode == 206
				&& permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			if (grantResults[0] != grantResult) {
				// Request 206 comes from a RETURN_IMAGE_FROM_CAMERA result, so
				// DataConstants.picUri already names the captured file.
				cameraBack();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (flag) {
						String tips = "保存照片需要以下权限（否则无法保存）：";
						String permissionName = "文件的存储（写）权限";
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					} else {
						String permissionName = "文件的存储（写）权限";
						String tips = "您已拒绝以下权限，暂时无法保存照片，请前往设置->应用管理->权限管理 中开启";
						if (grantResults[0] != grantResult) {
							tips = "您已拒绝以下权限，暂时无法保存照片，请前往设置->应用管理->权限管理 中开启";
							permissionName = "";
						}
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					}
				}
			}
		}
		/**
		 * 如果requestCode==207 是裁剪拍摄照片前的存储权限后的回调
		 */
		if (requestCode == 207
				&& permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			if (grantResults[0] != grantResult) {
				// Request 207 comes from a request 3 result; camera_file has been set by the
				// capture that produced it.
				originFile = camera_file;
				cropImageUri(originFile, 300, 300, 5, originFile);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (flag) {
						String tips = "保存照片需要以下权限（否则无法保存）：";
						String permissionName = "文件的存储（写）权限";
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					} else {
						String permissionName = "文件的存储（写）权限";
						String tips = "您已拒绝以下权限，暂时无法保存照片，请前往设置->应用管理->权限管理 中开启";
						if (grantResults[0] != grantResult) {
							tips = "您已拒绝以下权限，暂时无法保存照片，请前往设置->应用管理->权限管理 中开启";
							permissionName = "";
						}
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					}
				}
			}
		}
		/**
		 * 如果requestCode==208 是裁剪相册照片前的存储权限后的回调
		 */
		if (requestCode == 208
				&& permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			if (grantResults[0] != grantResult) {
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				// Request 208 comes from a request 4 result, which stored the picked image in
				// albumUri.
				Cursor cursor = managedQuery(albumUri, filePathColumn, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String picturePath = cursor.getString(column_index);
				originFile = CacheFileUtils.getNewPicPath(this);
				cropImageUri(albumUri, 300, 300, 5, originFile);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (flag) {
						String tips = "保存照片需要以下权限（否则无法保存）：";
						String permissionName = "文件的存储（写）权限";
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					} else {
						String permissionName = "文件的存储（写）权限";
						String tips = "您已拒绝以下权限，暂时无法保存照片，请前往设置->应用管理->权限管理 中开启";
						if (grantResults[0] != grantResult) {
							tips = "您已拒绝以下权限，暂时无法保存照片，请前往设置->应用管理->权限管理 中开启";
							permissionName = "";
						}
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					}
				}
			}
		}

		/**
		 * 如果requestCode==53 是调用检查新版本获取文件存储（写）权限后的回调
		 */
		if (requestCode == 53 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Request 53 is answered for the update task; a grant starts its APK download.
			if (grantResults[0] != grantResult) {
				task.downapk();

			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (flag) {
						String tips = "下载需要以下权限（否则无法保存）：";
						String permissionName = "文件的存储（写）权限";
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					} else {
						String permissionName = "文件的存储（写）权限";
						String tips = "您已拒绝以下权限，暂时无法下载新版本，请前往设置->应用管理->权限管理 中开启";
						if (grantResults[0] != grantResult) {
							tips = "您已拒绝以下权限，暂时无法下载新版本，请前往设置->应用管理->权限管理 中开启";
							permissionName = "";
						}
						DialogUtils.ShowRemainDialog(this, false, tips, permissionName, null);
						return;
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The crop result is checked first and independently of the codes below. On success, the
		// cropped image URI is passed to CreateHeadActivity as the "path" extra.
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == RESULT_OK) {
				Uri resultUri = result.getUri();
				Intent intent = new Intent(NewMainActivity.this, CreateHeadActivity.class);
				intent.putExtra("path",resultUri.toString());
				startActivity(intent);
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				Exception error = result.getError();
			}
		}
		// Only successful results go further; cancelled camera or picker results are dropped.
		if (resultCode == RESULT_OK) {

			if (requestCode == RETURN_IMAGE_FROM_CAMERA) {
				// Set before the storage check, so a READ_WRITE_STORAGE grant resumes with
				// cameraBack.
				permissionType = 3;
				int storagePermissionSelect = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					cameraBack();
				} else {
					if (storagePermissionSelect == PermissionChecker.PERMISSION_DENIED) {
						// 没有权限，提示申请启用权限
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 206);
						ToastUtils.show(this, "文件存储（写）权限使用说明：\n用于保存照片，没有该权限无法保存照片到设备上");
					} else {
						cameraBack();
					}
				}
			}
			// Album picks made by callPhoto resolve their file path in photoBack.
			if (requestCode == RETURN_IMAGE_FROM_PHOTO) {
				photoBack(data);
			}

			// Result 999 belongs to the update flow and installs the file that task downloaded.
			if (requestCode == 999) {
				AppUtils mUtils = new AppUtils(this);
				mUtils.installApk(task.getFileUrl());
			}
			// Camera capture from the share chooser. It needs storage permission (code 207) before
			// the crop starts.
			if (requestCode == 3 && resultCode == RESULT_OK) {
				permissionType = 7;
				int storagePermissionSelect = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					originFile = camera_file;
					cropImageUri(originFile, 300, 300, 5, originFile);
				} else {
					if (storagePermissionSelect == PermissionChecker.PERMISSION_DENIED) {
						// 没有权限，提示申请启用权限
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 207);
						ToastUtils.show(this, "文件存储（写）权限使用说明：\n用于保存照片，没有该权限无法保存照片到设备上");
					} else {
						originFile = camera_file;
						cropImageUri(originFile, 300, 300, 5, originFile);
					}
				}
			}

			if (requestCode == 4 && resultCode == RESULT_OK) {
				permissionType = 8;
				// data is assumed non-null on RESULT_OK; the album Uri is kept in albumUri so that the
				// 208 permission callback can crop it later.
				albumUri = data.getData();
				int storagePermissionSelect = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor cursor = managedQuery(albumUri, filePathColumn, null, null,
							null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String picturePath = cursor.getString(column_index);
					originFile = CacheFileUtils.getNewPicPath(this);
					cropImageUri(albumUri, 300, 300, 5, originFile);
				} else {
					if (storagePermissionSelect == PermissionChecker.PERMISSION_DENIED) {
						// 没有权限，提示申请启用权限
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 208);
						ToastUtils.show(this, "文件存储（写）权限使用说明：\n用于保存照片，没有该权限无法保存照片到设备上");
					} else {
						String[] filePathColumn = {MediaStore.Images.Media.DATA};
						Cursor cursor = managedQuery(albumUri, filePathColumn, null, null,
								null);
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String picturePath = cursor.getString(column_index);
						originFile = CacheFileUtils.getNewPicPath(this);
						cropImageUri(albumUri, 300, 300, 5, originFile);
					}
				}
			}
			// Request 5 opens CreateHeadActivity with originFile as the path.
			if (requestCode == 5 && resultCode == RESULT_OK) {
				Intent intent = new Intent(NewMainActivity.this, CreateHeadActivity.class);
				intent.putExtra("path",originFile);
				startActivity(intent);
			}
		}
	}

	/**
	 * Builds a URI the camera app can write to. It throws for a null argument. On N and later it
	 * uses a fixed FileProvider authority, whereas the other capture code builds the authority
	 * from getPackageName().
	 */
	private static Uri getUriForFile(Context context, File file) {
		if (context == null || file == null) {
			throw new NullPointerException();
		}
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.rd.huatest.fileprovider", file);
		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}

	/**
	 * Sets permissionType to 4 so a later storage grant reruns the capture through
	 * isPermissionGranted. On M and later it shows the usage toast and launches the camera only if
	 * storage is already granted; otherwise it waits for the request's answer.
	 */
	private void callCamera() {
		permissionType = 4;
		String tips = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tips = "文件存储（写）权限使用说明：\n分享图文需要提供应用图标，应用图标保存需要文件写权限，否则无法保存应用图标，无法分享";
			ToastUtils.show(this, tips);
			if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				DataConstants.picUri = CacheFileUtils.getUpLoadPhotosPath()
						+ String.valueOf(System.currentTimeMillis()) + ".jpg";
				intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(NewMainActivity.this, new File(DataConstants.picUri)));
				intent.putExtra("orientation", 0);
				startActivityForResult(intent, RETURN_IMAGE_FROM_CAMERA);
			}
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			DataConstants.picUri = CacheFileUtils.getUpLoadPhotosPath()
					+ String.valueOf(System.currentTimeMillis()) + ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(NewMainActivity.this, new File(DataConstants.picUri)));
			intent.putExtra("orientation", 0);
			startActivityForResult(intent, RETURN_IMAGE_FROM_CAMERA);
		}
	}

	/**
	 * Opens the system picker; its result returns with RETURN_IMAGE_FROM_PHOTO and goes to
	 * photoBack.
	 */
	private void callPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, RETURN_IMAGE_FROM_PHOTO);
	}

	/**
	 * Continues only if the camera really wrote the file named by DataConstants.picUri. Otherwise
	 * it asks the user to take or pick a photo.
	 */
	private void cameraBack() {
		if (CacheFileUtils.isExists(DataConstants.picUri)) {
			turnToMainActivity(DataConstants.picUri);
		} else {
			Utils.showToast(this, "请拍照或从相册选择~");
		}
	}

	/**
	 * Decodes only the bounds, so no pixels are loaded. The ratio uses integer division: 900×300
	 * (height × width) gives 3 and is rejected, 899×300 gives 2 and passes, and any image wider
	 * than it is tall gives 0. Both sides must then be at least 100 px.
	 */
	private boolean checkPic(String picUri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picUri, options);
		int heightRatio = options.outHeight / options.outWidth;
		if (heightRatio >= 3) {
			Utils.showToast(this, "宽高比不能超过3:1请重新新选择！");
			return false;
		}
		int outHeight = options.outHeight;
		int outWidth = options.outWidth;
		if (outHeight >= 100 && outWidth >= 100) {
			return true;
		} else {
			Utils.showToast(this, "宽高不能小于100px");
			return false;
		}
	}

	/**
	 * Resolves the picked content URI to a file path off the main thread. Any failure or missing
	 * cursor leaves the path null, and the user is asked to pick again.
	 */
	private void photoBack(final Intent selectedImage) {
		// 在后台查询所选图片的文件路径
		PriorityAsyncTask<Object, Object, String> task = new PriorityAsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object[] params) {
				String picUri = null;
				try {
					String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
					Cursor cursor = NewMainActivity.this.getContentResolver().query(selectedImage.getData(), projection, null, null, null);
					if (cursor != null) {
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(projection[0]);
						picUri = cursor.getString(columnIndex);
						cursor.close();
					}
				} catch (Exception e) {
				}
				return picUri;
			}

			@Override
			protected void onPostExecute(String pickUri) {
				super.onPostExecute(pickUri);
				if (pickUri == null) {
					Utils.showToast(NewMainActivity.this, "请重新选择！");
					return;
				}
				try {
					// The path and permissionType 2 are stored before the permission check, so a
					// grant that arrives later in isPermissionGranted can finish the same pick.
					result = pickUri;
					permissionType = 2;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							if (checkPic(pickUri)) {
								DataConstants.picUri = pickUri;
								turnToMainActivity(pickUri);
							}
						}
					} else {
						if (checkPic(pickUri)) {
							DataConstants.picUri = pickUri;
							turnToMainActivity(pickUri);
						}
					}
				} catch (Exception e) {
					// Any exception during the check is answered by asking for storage permission
					// again.
					requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					return;
				}
			}
		};
		// The task is queued with the top UI priority of the xUtils task queue.
		task.setPriority(Priority.UI_TOP);
		task.execute();
	}

	/**
	 * The path is not put into the Intent; it reaches MainActivity only through
	 * DataConstants.picUri, which the callers set first.
	 */
	public void turnToMainActivity(String picUri) {
		Intent intent = new Intent();
		intent.setClass(NewMainActivity.this, MainActivity.class);
		startActivity(intent);
	}

	/**
	 * 标识返回码
	 */
	private static final int RETURN_IMAGE_FROM_CAMERA = 1001;
	/**
	 * These two codes come from callCamera and callPhoto; the share chooser uses 3 and 4, and the
	 * crop library uses its own code.
	 */
	private static final int RETURN_IMAGE_FROM_PHOTO = 1002;

	/**
	 * Shows the terms in a WebView, with two tabs that switch between the two AppUtils pages. The
	 * dialog cannot be cancelled: OK works only with the checkbox ticked, and then starts the
	 * update check, submits the MobSDK grant and stores "yhyy" so later launches skip the dialog.
	 * Cancel closes every activity that AppManager tracks.
	 */
	private void showClauseDialog() {
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_yinsi_style, null);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("用户协议");
		final WebView tv_content = (WebView) view.findViewById(R.id.tv_content);
		tv_content.loadUrl(AppUtils.yhxy);
		TextView tv_xieyi = (TextView) view.findViewById(R.id.tv_xieyi);
		tv_xieyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_title.setText("用户协议");
				tv_content.loadUrl(AppUtils.yhxy);
			}
		});
		TextView tv_yinsi = (TextView) view.findViewById(R.id.tv_yinsi);
		tv_yinsi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_title.setText("隐私政策");
				tv_content.loadUrl(AppUtils.yszc);
			}
		});
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		final Dialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).show();
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					dialog.dismiss();
					task = new UpdateCheckTask(NewMainActivity.this, false);
					task.execute();
					MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
						@Override
						public void onComplete(Void aVoid) {

						}

						@Override
						public void onFailure(Throwable throwable) {

						}
					});
					SharedPreferencesUtils.setParam(NewMainActivity.this, "yhyy", true);
				} else {
					ToastUtils.show(NewMainActivity.this, "请勾选同意用户协议");
				}
			}
		});
		Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppManager.getAppManager().finishAllActivity();
				NewMainActivity.this.finish();
			}
		});
		// Resized after show(), once the dialog window exists. For example, 1080×1920 gives
		// 1047×1536.
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = (int) ((ScreenUtils.getScreenWidth(this)) * 0.97);
		layoutParams.height = (int) ((ScreenUtils.getScreenHeight(this)) * 0.8);
		dialog.getWindow().setAttributes(layoutParams);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	/**
	 * The first back press shows a toast and schedules a reset of the counter after interval
	 * milliseconds. A second press before the reset finishes the activity. Returning true consumes
	 * the key, so the default back handling never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				switch (keyBackClickCount++) {
					case 0:
						ToastUtils.show(NewMainActivity.this, R.string.toast_exit);
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								// Runs on the Timer's own thread, not the main thread.
								keyBackClickCount = 0;
							}
						}, interval);
						break;
					case 1:
						finish();
						break;
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
