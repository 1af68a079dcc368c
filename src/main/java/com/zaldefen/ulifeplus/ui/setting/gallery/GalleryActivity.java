/*
 * Screen that lists saved video or picture files, letting the user open one in an external viewer,
 * swipe one away to delete it, or enter a select mode to check several and delete them together.
 * ButterKnife binds the views and click handlers. The presenter owns the FileData list, and the
 * view only wraps it in an adapter. initViews starts the first load with reloadFiles(true, …),
 * which calls back into showFileList to build that adapter; later loads pass false and only get
 * refreshList. Item, check and swipe-menu callbacks forward adapter positions to the presenter,
 * which edits its list by index and asks the view to redraw.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.targa.silvercrest.wifi.doorbell.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import common.util.log.core.Logger;

import java.util.List;

public class GalleryActivity extends BaseActivity<GalleryPresenter> implements GalleryContract.GalleryView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.select_menu)
    RelativeLayout mSelectMenu;
    @BindView(R.id.btn_video)
    LinearLayout mBtnVideo;
    @BindView(R.id.btn_picture)
    LinearLayout mBtnPicture;
    @BindView(R.id.select_menu_gallery)
    LinearLayout mSelectMenuGallery;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_picture)
    TextView mTvPicture;
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.tv_noFilesTip)
    TextView mTvNoFilesTip;
    /**
     * Assigned only in showFileList, and replaced by a new instance each time that method runs.
     */
    private GalleryAdapter adapter;

    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            swipeRightMenu.setOrientation(LinearLayout.VERTICAL);

            // Height 0 with weight 1 makes the single item fill the vertical menu's height; the
            // width comes from a dimension resource.
            SwipeMenuItem swipeRightItem = new SwipeMenuItem(GalleryActivity.this).setBackground(android.R.color.holo_red_dark).setText(R
                    .string.delete).setTextColor(Color.WHITE).setWidth(getResources().getDimensionPixelSize(R.dimen.w_136px)).setHeight(0).setWeight(1);
            // Only one right-side item is added, so it sits at menu position 0, the one case the
            // swipe listener acts on.
            swipeRightMenu.addMenuItem(swipeRightItem);
        }
    };

    /**
     * RecyclerView的Item点击监听。
     */
    private DeviceAdapter.Callback itemClickListener = new DeviceAdapter.Callback() {
        @Override
        public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
            // canShare returns true only for a primary user on an entry whose path ends in .jpg,
            // and shows a toast if that file no longer exists.
            return presenter.canShare(position);
        }

        @Override
        public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
            // In select mode a tap does nothing here; only outside it is the file handed to an
            // external viewer.
            if (!adapter.isSelectMode()) {
                presenter.openFile(position);
            }
        }

        @Override
        public void onItemClick(View v, int position) {
        }
    };

    /**
     * 侧边菜单监听
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();// 关闭被点击的菜单。
            // The adapter position indexes the presenter's list directly, so the two must stay in
            // the same order.
            int adapterPosition = menuBridge.getAdapterPosition();

            if (menuBridge.getPosition() == 0) {
                // deleteItem deletes the file, drops the entry and already calls refreshList
                // before this single-item removal is reported.
                presenter.deleteItem(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);

                // Shows the no-files tip if that deletion emptied the list.
                updateEmptyView();
            }

        }
    };

    private GalleryAdapter.OnItemCheckListener checkChangeListener = new GalleryAdapter.OnItemCheckListener() {
        @Override
        public void onItemCheckedChanged(CompoundButton buttonView, int position, boolean isChecked) {
            // Writes the check state straight into the presenter's FileData at that position.
            presenter.setItemSelected(position, isChecked);
        }
    };

    /**
     * Launches the CM subclass rather than this class, putting the device id under
     * EXTRA_DEVICE_ID; handleIntent here reads nothing from the intent.
     */
    public static void start(Activity a, String deviceId) {
        Intent intent = new Intent(a, GalleryActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        a.startActivity(intent);
    }

    private void updateEmptyView() {
        // Depends only on the adapter's count, so it must run after every change to the list the
        // adapter shows.
        mTvNoFilesTip.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.pic);

        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.edit);

        // Marks the video tab active, matching the presenter's default .mp4 suffix that is passed
        // on the next line.
        mIvVideo.setSelected(true);
        mIvPicture.setSelected(false);

        // true makes the presenter call showFileList, which builds the adapter that the other
        // handlers rely on.
        presenter.reloadFiles(true, presenter.getFileSuffix());
    }

    @Override
    public void showFileList(List<FileData> fileList) {
        Logger.log("GalleryActivity", "initView >>> fileList.size()=" + fileList.size());

        // The recycler is configured and given a fresh adapter on each call, so the new adapter
        // carries the listeners from here on.
        mRecyclerView.setLongPressDragEnabled(false); // 拖拽排序，默认关闭。
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        mRecyclerView.setHasFixedSize(true);
        adapter = new GalleryAdapter(fileList);
        adapter.setCallback(itemClickListener);
        adapter.setOnItemCheckListener(checkChangeListener);
        mRecyclerView.setAdapter(adapter);

        updateEmptyView();
    }

    @Override
    public void refreshList() {
        // A full rebind, because callers may have removed, refilled or re-checked any number of
        // entries.
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void onBackPressed() {
        // The adapter exists only after showFileList has run from initViews.
        if (adapter.isSelectMode()) {
            // Back first leaves select mode and only closes the screen when not selecting.
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Restores the normal header: the Edit label, the selection bar hidden, and the tab bar shown
     * again only when the presenter is in ShowAll mode.
     */
    public void exitSelectMode() {
        mRightText.setText(R.string.edit);
        mSelectMenu.setVisibility(View.GONE);

        if (presenter.getShowMode() == GalleryContract.ShowMode.ShowAll) {
            mSelectMenuGallery.setVisibility(View.VISIBLE);
        }

        // false keeps the presenter from calling refreshList; the adapter is told to leave select
        // mode on the next line.
        presenter.setAllSelected(false, false);
        adapter.exitSelectMode();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checks the entry last opened with openFile and removes it if its file no longer exists.
        presenter.removeDeletedSelection();
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_video, R.id.btn_picture, R.id.btn_selectAll, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // The header text toggles select mode; entering hides the video/picture tab bar
                // and shows the select-all/delete bar.
                if (adapter.isSelectMode()) {
                    exitSelectMode();
                } else {
                    mSelectMenuGallery.setVisibility(View.GONE);
                    mRightText.setText(R.string.exit);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    adapter.enterSelectMode();
                }
                break;
            case R.id.btn_video:
                // false, because the adapter already exists: the presenter clears and refills the
                // same list and only asks for refreshList.
                presenter.reloadFiles(false, ".mp4");
                mIvVideo.setSelected(true);
                mIvPicture.setSelected(false);
                break;
            case R.id.btn_picture:
                presenter.reloadFiles(false, ".jpg");
                mIvPicture.setSelected(true);
                mIvVideo.setSelected(false);
                break;
            case R.id.btn_selectAll:
                // Toggles: if every entry is checked, all are cleared; otherwise all are checked.
                // With an empty list isAllSelected is false, so this checks nothing.
                presenter.setAllSelected(!presenter.isAllSelected(), true);
                break;
            case R.id.btn_delete:
                // Deletes the checked entries from the highest index down, then leaving select
                // mode clears any remaining checks.
                presenter.deleteSelected();
                exitSelectMode();
                break;
        }
    }
}
