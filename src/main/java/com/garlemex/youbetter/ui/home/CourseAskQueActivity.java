/*
 * Lets the user write a question of 5 to 200 characters, attach up to 9 images and publish it. The
 * selected images live in selImageList, which ImagePickerAdapter shows and which the picker and
 * preview results update. On a publish tap the text is checked and the image paths are copied into
 * imgPath. Each image is then uploaded through OssService, and the returned paths are joined in
 * selection order once every upload has reported back. goMark sends them with the text through
 * commentMark; with no images the text goes out at once. A success closes the screen, which
 * launchActivity starts for a result.
 */
package com.garlemex.youbetter.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.base.BaseActivity;
import com.garlemex.youbetter.mvp.contract.QueAskPublishListener;
import com.garlemex.youbetter.mvp.model.CourseAskPublishModel;
import com.garlemex.youbetter.mvp.model.bean.OssCallBackBean;
import com.garlemex.youbetter.mvp.model.bean.RequestMarkBean;
import com.garlemex.youbetter.net.ApiCallback;
import com.garlemex.youbetter.net.OssService;
import com.garlemex.youbetter.net.RetrofitManager;
import com.garlemex.youbetter.ui.adapter.ImagePickerAdapter;
import com.garlemex.youbetter.utils.AnimUtil;
import com.garlemex.youbetter.utils.BaseTools;
import com.garlemex.youbetter.utils.GlideImageLoader;
import com.garlemex.youbetter.utils.ToastUtils;
import com.garlemex.youbetter.utils.dialog.SelectDialog;
import com.garlemex.youbetter.utils.scheduler.RxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CourseAskQueActivity extends BaseActivity implements QueAskPublishListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {

    /**
     * Position that onItemClick and onItemDeleteClick treat as the add tile rather than as a
     * selected image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 图片选中
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * 图片预览
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    private String sectionId;
    private String playingTime;
    private String courseId;
    private String subjectId;

    private EditText inPut;
    private String[] mVals;
    private String useId;
    private CourseAskPublishModel model;
    private Context mContext;

    private TextView tv_text;
    private TextView tvTitle;

    private RecyclerView recyclerView;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    /**
     * Files rebuilt from selImageList on each publish tap.
     */
    private List<File> imageList;
    private List<String> tagList;
    /**
     * Paths of the selected images in selection order; its size is the number of uploads a publish
     * waits for.
     */
    private List<String> imgPath = new ArrayList();
    private int maxImgCount = 9; //允许选择图片最大数
    private TextView tvPublish;
    /**
     * Trimmed text taken on the publish tap and sent as the question content.
     */
    private String content;
    /**
     * Upload results from the OSS callbacks, filled in the order the uploads finish and locked on
     * itself while they are added.
     */
    private List<OssCallBackBean> pathList = new ArrayList<>();

    /**
     * The id extra from the launch intent, sent as bussionId; courseId, from the course_id extra,
     * is sent as baseBussionId.
     */
    private String id;

    /**
     * Ignores fast repeat clicks, then starts the screen for a result with request code 1001, so
     * the caller gets onActivityResult when it closes.
     */
    public static void launchActivity(Activity mContext, String sourceId, String id) {
        if (BaseTools.isFastClick()) {
            return;
        }
        Intent intent = new Intent(mContext, CourseAskQueActivity.class);
        intent.putExtra("course_id", sourceId);
        intent.putExtra("id", id);
        mContext.startActivityForResult(intent, 1001);
    }


    @Override
    public void start() {
        // Refreshes the shared OssService instance that sendFriendContent later uses for the
        // uploads.
        OssService.getInstance().refresh();
    }

    @Override
    public void initView() {
        imageList = new ArrayList<>();
        mContext = this;
        inPut = findViewById(R.id.et_dynamic_publish);
        tv_text = findViewById(R.id.textnumber);
        tvTitle = findViewById(R.id.tv_title);
        tvPublish = findViewById(R.id.bt_public);
        tvPublish.setVisibility(View.VISIBLE);
        AnimUtil.setOnTouchScaleAnimation(tvPublish);
        tvPublish.setOnClickListener(this);
        // Keeps the remaining-characters counter in tv_text in step with the input.
        inPut.addTextChangedListener(new TextWatcher());
    }

    class TextWatcher implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows characters left out of the 200 that publishing takes; 120 typed shows "80/200".
            int remaining = 200 - editable.length();
            tv_text.setText(remaining + "/200");
        }
    }


    /**
     * Reads the intent extras, then sets up the picker before initWidget builds the grid and the
     * selImageList that the picker results fill.
     */
    @Override
    public void initData() {
        model = new CourseAskPublishModel(mContext, this, useId, "queType");
        courseId = getIntent().getStringExtra("course_id");
        id = getIntent().getStringExtra("id");
        initImagePicker();
        initWidget();

    }

    @Override
    public int layoutId() {
        return R.layout.activity_ask_course_question;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_public:    //点击发布
                // The text is trimmed before the checks, so spaces at either end do not count
                // toward the 200 limit.
                content = inPut.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("您没有发布文字");
                    return;
                } else if (content.length() > 200) {
                    showToast("最多输入200字");
                    return;
                }

                // The upload lists are rebuilt from the current selection on each tap, so repeated
                // taps do not add the same paths twice and removed images are not sent.
                imageList.clear();
                imgPath.clear();
                if (selImageList != null && selImageList.size() > 0) {
                    for (int i = 0; i < selImageList.size(); i++) {
                        if (selImageList != null && selImageList.size() > 0) {
                            File file = new File(selImageList.get(i).path);
                            imageList.add(file);
                            imgPath.add(selImageList.get(i).path);
                        }
                    }
                }
                sendFriendContent();
                break;
        }
    }

    /**
     * Checks the text again for at least 5 characters, then either uploads every image or sends
     * the text at once; the request itself goes out only from goMark.
     */
    private void sendFriendContent() {
        String friendContent = content;
        if (TextUtils.isEmpty(friendContent)) {
            showToast("请输入文字...");
            return;
        } else if (friendContent.length() < 5) {
            showToast("内容不能少于5个字");
            return;
        }

        showLoading("发布中，请稍后...");

        pathList.clear();
        if (imgPath != null && imgPath.size() > 0) {
            for (int i = 0; i < imgPath.size(); i++) {
                String path = imgPath.get(i);
                File file = new File(path);
                LogUtils.e("params  " + path);
                // The object name is the current milliseconds plus the last 10 characters of the
                // path, or the whole path when it is 10 or shorter: "/sdcard/DCIM/img_01.jpg"
                // gives the millis followed by "img_01.jpg".
                String imgName = String.valueOf(System.currentTimeMillis()) + path.substring(path.length() > 10 ? path.length() - 10 : 0, path.length());
                // The index i is passed with each upload, and the join below orders the results by
                // getPosition from 0 upward.
                OssService.getInstance().asyncPutImage(imgName, file.getAbsolutePath(), i, new ApiCallback<OssCallBackBean>() {
                    @Override
                    public void onSuccess(OssCallBackBean model) {

                        // The OSS SDK calls back on its own threads: one at a time, so that only the
                        // last upload to finish starts the submission.
                        synchronized (pathList) {
                            pathList.add(model);
                            LogUtils.e("上传图片+" + model.toString());
                            // The list is joined only once there are as many results as images;
                            // with 3 images, the third callback to arrive builds the string,
                            // whatever its position.
                            if (pathList.size() == imgPath.size()) {
                                LogUtils.e("上传图片全部ok");
                                StringBuilder stringBuilder = new StringBuilder();
                                // Walks the positions in order and appends the matching path, with
                                // a comma after each but the last: uploads finishing as 2, 0, 1
                                // still give "p0,p1,p2".
                                for (int i = 0; i < imgPath.size(); i++) {
                                    for (OssCallBackBean pl : pathList) {
                                        if (pl.getPosition() == i) {
                                            stringBuilder.append(pl.getPath());
                                            if (i != imgPath.size() - 1) {
                                                stringBuilder.append(",");
                                            }
                                            break;
                                        }
                                    }
                                }
                                goMark(stringBuilder.toString());
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // A failed upload ends the loading dialog and warns; pathList then cannot
                        // reach imgPath.size(), so goMark is not called for this tap.
                        dismissLoading();
                        ToastUtils.showWarn("图片上传失败,请稍后重试");
                    }
                });
            }
        } else {
            // With no images the text is sent at once with an empty string, which goMark leaves
            // out of the request.
            goMark("");
        }
    }

    private void goMark(String ids) {
        RequestMarkBean requestMarkBean = new RequestMarkBean();
        // Sets imageIds only when there are uploaded paths, so a text-only question leaves it
        // unset.
        if (!TextUtils.isEmpty(ids)) {
            requestMarkBean.setImageIds(ids);
        }
        requestMarkBean.setContent(content);
        requestMarkBean.setBussionId(id);
        requestMarkBean.setBaseBussionId(courseId);

        // Loading ends in every branch; a success closes the screen, while a non-success code
        // shows the server's message and keeps the text for another try.
        RetrofitManager.INSTANCE.getService().commentMark(requestMarkBean).compose(RxUtils.ioToMain()).subscribe(response -> {
            dismissLoading();
            if (response.getCode() == Constants.SUCCESS_CODE.intValue()) {
                ToastUtils.showSuccess("成功");
                finish();
            } else {
                ToastUtils.showWarn(response.getMsg());
            }
        }, throwable -> {
            dismissLoading();
            ToastUtils.showWarn(throwable.getMessage());
        });
    }

    private void showToast(String tx) {
        ToastUtils.showWarn(tx);
    }

    @Override
    public void getPublishData(String state) {
        // Only the "成功" state closes the screen; a failure warns.
        dismissLoading();
        if ("成功".equals(state)) {
            showToast("发布成功! ");
            finish();
        } else {
            showToast(state);
        }
    }


    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        // The next setSelectLimit call replaces this limit of 3, so the picker starts with a limit
        // of maxImgCount, 9.
        imagePicker.setSelectLimit(3);    //选中数量限制
        imagePicker.setCrop(false);           //不进行裁剪
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        // Saved files are 1000 by 1000 pixels; cropping is turned off above.
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    private void initWidget() {
        recyclerView = findViewById(R.id.ry_dynamic_publish);

        // The adapter and this activity share this one list, and each change to it is followed by
        // adapter.setImages to redraw the grid.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        // Three-column grid for the image tiles.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        // The dialog is not shown once the activity is finishing, but it is still returned.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Last list returned by the picker or the preview, read in onActivityResult.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0: // 直接调起相机
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            ImagePicker.getInstance().setMultiMode(false);   //拍照直接返回照片
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1:
                            //打开选择,本次允许选择的数量
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            ImagePicker.getInstance().setMultiMode(true);   //相册也可多选
                            Intent albumIntent = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(albumIntent, REQUEST_CODE_SELECT);
                            break;
                    }
                }
            }, names);

        } else {
            // Any other position opens the preview-and-delete screen on all current images at that
            // index; its result replaces the selection in onActivityResult.
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onItemDeleteClick(View view, int position) {
        // The add tile's position returns before anything is removed; only an index inside the
        // list removes an image.
        if (selImageList.size() > 0 && position < selImageList.size()) {
            if (position == IMAGE_ITEM_ADD) {
                return;
            }
            selImageList.remove(position);
            adapter.setImages(selImageList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS is a pick result, which is appended, and RESULT_CODE_BACK is a preview
        // result, which replaces the whole selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Each branch also checks requestCode, so a result with the same result code that
                // comes from another request is ignored.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }
}
