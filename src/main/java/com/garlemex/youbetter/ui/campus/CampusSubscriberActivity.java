/*
 * Shows a paged list of campus subscription records in a OneRecyclerView, with pull-to-refresh and
 * load-more. A refresh resets the page to 1 and clears the shared records list; a load-more asks
 * for the next page. Each successful response is appended to records, and the whole list is handed
 * to the view again. The running request is kept in dis so that the next load or onDestroy can
 * dispose of it. MineSubscribeVh fills one row with the campus name and address, the time, the
 * nickname and the phone.
 */
package com.garlemex.youbetter.ui.campus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.base.BaseActivity;
import com.garlemex.youbetter.databinding.ItemCampusSubscribeBinding;
import com.garlemex.youbetter.mvp.model.bean.CampusMineSubBean;
import com.garlemex.youbetter.mvp.model.bean.RequestMorePage;
import com.garlemex.youbetter.net.RetrofitManager;
import com.garlemex.youbetter.utils.scheduler.RxUtils;
import com.garlemex.youbetter.view.onerecycler.OnCreateVHListener;
import com.garlemex.youbetter.view.onerecycler.OneLoadingLayout;
import com.garlemex.youbetter.view.onerecycler.OneRecyclerView;
import com.garlemex.youbetter.view.onerecycler.OneVH;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CampusSubscriberActivity extends BaseActivity {
    private OneRecyclerView orv;

    /**
     * Page request built by the last loadData call: page current, with 20 records per page.
     */
    private RequestMorePage requestMorePage;

    /**
     * Number of the last requested page. It is 1 after a refresh, goes up by one for each
     * load-more and goes back down if that request fails.
     */
    private int current;

    /**
     * Subscription of the request in flight, kept so that the next loadData call and onDestroy can
     * dispose of it.
     */
    private Disposable dis;

    /**
     * All records loaded since the last refresh; each page is appended here before the full list
     * is passed to the view.
     */
    private List<CampusMineSubBean.DataBean.RecordsBean> records = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.campus_subscribe_activity;
    }

    @Override
    public void initView() {
        orv = findViewById(R.id.orv);

        orv.init((SwipeRefreshLayout.OnRefreshListener) () -> {
            // 刷新
            // 清除之前的数据
            current = 1;
            records.clear();
            loadData(false);
        }, (OneLoadingLayout.OnLoadMoreListener) () -> {
            loadData(true);
        }, new OnCreateVHListener() {
            @Override
            public boolean isCreate(int position, Object item) {
                return false;
            }

            @Override
            public OneVH onCreateHolder(ViewGroup parent) {
                return new MineSubscribeVh(parent);
            }
        });

        orv.setEmptyImage(R.mipmap.ic_error);
        orv.setEmptyText("暂无数据");
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    /**
     * Picks the page from isLoadMore: with current at 2, a load-more asks for page 3, while a
     * refresh asks for page 1.
     */
    private void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            current++;
        } else {
            current = 1;
        }
        requestMorePage = new RequestMorePage(current, 20);
        // A request still running (a load-more overtaken by a refresh) is dropped first.
        RxUtils.dispose(dis);
        dis = RetrofitManager.INSTANCE.getService().getSubscribeCampus(requestMorePage).compose(RxUtils.ioToMain()).subscribe(campusMineSubBean -> {
            orv.stopRefresh();
            // Records are added only on a success code with non-null data; any other response just
            // stops the refresh spinner and leaves the list as it was.
            if (campusMineSubBean.getCode() == Constants.SUCCESS_CODE.intValue() && campusMineSubBean.getData() != null) {
                records.addAll(campusMineSubBean.getData().getRecords());
                orv.setData(records);
            }
        }, throwable -> {
            LogUtils.e(throwable.getMessage());
            // Takes back the page step, so the next load-more asks for the same page again.
            current--;
            orv.stopRefresh();
        });
    }

    /**
     * Row holder created by the listener in initView; it fills the item_campus_subscribe binding
     * from one record.
     */
    private class MineSubscribeVh extends OneVH<CampusMineSubBean.DataBean.RecordsBean, ItemCampusSubscribeBinding> {

        public MineSubscribeVh(ViewGroup parent) {
            super(parent, R.layout.item_campus_subscribe);
        }

        @Override
        public void bindView(int position, CampusMineSubBean.DataBean.RecordsBean item) {
            if (item == null)
                return;

            // A row without a campus shows its campus fields empty.
            CampusMineSubBean.DataBean.RecordsBean.CampusBean campusBean = item.getCampus() != null ? item.getCampus() : new CampusMineSubBean.DataBean.RecordsBean.CampusBean();


            // An empty field clears its view, so a recycled row keeps no text of the record it
            // showed before.
            if (!TextUtils.isEmpty(campusBean.getName())) {
                mDataBinding.tvCampusName.setText(campusBean.getName());
            } else {
                mDataBinding.tvCampusName.setText("");
            }

            if (!TextUtils.isEmpty(campusBean.getAddress())) {
                mDataBinding.tvCampusAddress.setText(campusBean.getAddress());
            } else {
                mDataBinding.tvCampusAddress.setText("");
            }


            if (!TextUtils.isEmpty(item.getCreateTime())) {
                mDataBinding.tvTime.setText(item.getCreateTime());
            } else {
                mDataBinding.tvTime.setText("");
            }

            if (!TextUtils.isEmpty(item.getUserNickname())) {
                mDataBinding.tvNickname.setText(item.getUserNickname());
            } else {
                mDataBinding.tvNickname.setText("");
            }

            if (!TextUtils.isEmpty(item.getParentPhone())) {
                mDataBinding.tvPhone.setText(item.getParentPhone());
            } else {
                mDataBinding.tvPhone.setText("");
            }
        }
    }

    /**
     * Starts this screen with the given source string stored under Constants.SOURCE.
     */
    public static void launchActivity(Context context, String source) {
        Intent intent = new Intent(context, CampusSubscriberActivity.class);
        intent.putExtra(Constants.SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes of the running request so that its callbacks no longer reach the destroyed
        // view.
        RxUtils.dispose(dis);
    }
}
