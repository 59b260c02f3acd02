/*
 * Publishing screen for a text post with either up to nine images or one video, where the first
 * picked file decides which. pathList holds the chosen files plus a trailing empty "add" tile, and
 * refreshAddTile rebuilds it after every change. onItem opens either the system picker or a
 * preview, and onActivityResult adds picked files or applies deletions. On publish, the text and
 * every file stream go to Release/addRelease through submit.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.FrendPublishGallerAdapter;
import com.valvitor.mall.entity.FrendPublishFileBean;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.utils.StringUtils;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布朋友圈: 文字加最多9张图片或1个视频(第一个选的文件决定), 点击文件预览或删除,
 * 发布时文字和文件一起上传(Release/addRelease), 成功后返回RESULT_OK
 */
public class FrendPublishActivity extends SPBaseActivity implements View.OnClickListener, FrendPublishGallerAdapter.OnItemClickListener {

    /**
     * onActivityResult uses these request codes to tell a picked file from a preview that may have
     * deleted files.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_PREVIEW = 2;

    /** 0 图片, 其它为视频 */
    public int status = PengPreImageVideoActivity.PENGIMG;
    /**
     * The adapter's backing list. File entries come first, and an entry with an empty url, when
     * present, is the last element.
     */
    private List<FrendPublishFileBean> pathList = new ArrayList<>();
    private FrendPublishGallerAdapter adapter;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "发布");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frend_publish);
        init();
    }

    @Override
    public void initSubViews() {
        etContent = (EditText) findViewById(R.id.et_frend_publish_content);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_frend_publish);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FrendPublishGallerAdapter(this, pathList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.bt_frend_publish).setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshAddTile();
    }

    /**
     * 选中的文件后面跟一个"添加"格, 数量到上限(9张图片或1个视频)时不再显示
     */
    private void refreshAddTile() {
        // The files are collected before clear(), so the old add tile is dropped and only real
        // files are copied back.
        List<String> files = getFiles();
        pathList.clear();
        for (String file : files) {
            pathList.add(new FrendPublishFileBean(file, file));
        }
        // The limit is 9 for images and 1 for video. With 3 images the grid gets 4 tiles; with 9
        // images or 1 video no add tile is appended.
        if (files.size() < (status == PengPreImageVideoActivity.PENGIMG ? 9 : 1)) {
            pathList.add(new FrendPublishFileBean("", null));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Entries with an empty url are skipped, so the result holds only file uris, in display order.
     */
    private ArrayList<String> getFiles() {
        ArrayList<String> files = new ArrayList<>();
        for (FrendPublishFileBean bean : pathList) {
            if (!StringUtils.getInstance().isEmpty(bean.getUrl())) {
                files.add(bean.getUrl());
            }
        }
        return files;
    }

    @Override
    public void onItem(String url) {
        // An empty url means the add tile was tapped.
        if (StringUtils.getInstance().isEmpty(url)) {
            // 还没有选文件时图片和视频都可以选
            boolean first = getFiles().isEmpty();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(first ? "*/*" : status == PengPreImageVideoActivity.PENGIMG ? "image/*" : "video/*");
            if (first) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            startActivityForResult(intent, REQUEST_PICK);
            return;
        }
        ArrayList<String> files = getFiles();
        Intent intent = new Intent(this, PengPreImageVideoActivity.class);
        intent.putStringArrayListExtra(PengPreImageVideoActivity.PENGPREIMAGE, files);
        intent.putExtra(PengPreImageVideoActivity.PENGPRESTATUS, status);
        // The preview opens at the tapped file. indexOf returns the first match, so a duplicate
        // uri opens at its earlier copy.
        intent.putExtra(PengPreImageVideoActivity.PENGPCLICKINDEX, files.indexOf(url));
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing, and refreshAddTile is not run.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK && data.getData() != null) {
            Uri uri = data.getData();
            // The media kind is decided only from the first file; later picks keep the existing
            // status.
            if (getFiles().isEmpty()) {
                String type = getContentResolver().getType(uri);
                if (type == null) {
                    // When the resolver gives no MIME type, the type is guessed from the uri path
                    // instead.
                    type = URLConnection.guessContentTypeFromName(uri.getPath());
                }
                // Only a video/ type selects video: "video/mp4" gives PENGVIDEO, while "image/png"
                // or an unknown type gives PENGIMG.
                status = type != null && type.startsWith("video/") ? PengPreImageVideoActivity.PENGVIDEO : PengPreImageVideoActivity.PENGIMG;
            }
            // The new file is inserted before the last entry, the add tile, which exists because
            // tapping it is what opened the picker.
            pathList.add(pathList.size() - 1, new FrendPublishFileBean(uri.toString(), uri.toString()));
        } else if (requestCode == REQUEST_PREVIEW && data.getStringArrayListExtra("deleteIndexList") != null) {
            // 删除的位置是每次删除时列表中的位置, 按顺序删除
            for (String index : data.getStringArrayListExtra("deleteIndexList")) {
                // parseInt returns an int, so remove(int) drops by position. For example,
                // ["0","0"] removes the first two files. Positions match file order because the
                // files come before the add tile.
                pathList.remove(Integer.parseInt(index));
            }
        }
        // Rebuilds the add tile after an addition, which may fill the grid, or a deletion, which
        // may bring the tile back.
        refreshAddTile();
    }

    @Override
    public void onClick(View v) {
        List<String> files = getFiles();
        String content = etContent.getText().toString().trim();
        // Either text or at least one file is enough to publish.
        if (StringUtils.getInstance().isEmpty(content) && files.isEmpty()) {
            showToast("请输入内容或添加图片");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("contents", content);
        // The server type is 0 for images and 1 for video.
        params.put("type", status == PengPreImageVideoActivity.PENGIMG ? 0 : 1);
        try {
            for (int i = 0; i < files.size(); i++) {
                // Each file goes as part file0, file1 and so on, named .jpg or .mp4 by kind, so
                // two images become file0.jpg and file1.jpg.
                params.put("file" + i, getContentResolver().openInputStream(Uri.parse(files.get(i))),
                        "file" + i + (status == PengPreImageVideoActivity.PENGIMG ? ".jpg" : ".mp4"));
            }
        } catch (Exception e) {
            // If any stream cannot be opened, the whole publish stops and nothing is sent.
            showFailedToast("文件读取失败");
            return;
        }
        submit(SPMobileHttptRequest.getRequestUrl("api", "Release", "addRelease"), params);
    }
}
