/*
 * Adapter for the items of an order's SKU, one row per item showing a title, image, formatted
 * price and a category-dependent label and count. Rows are recycled through a ViewHolder stored as
 * the view's tag. setData swaps in a whole new list and tells the list view to redraw.
 */
package com.garlemex.youbetter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.mvp.model.bean.OrderDetailBean;
import com.garlemex.youbetter.net.OssService;
import com.garlemex.youbetter.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PayPriceListAdapter extends BaseAdapter {
    private List<OrderDetailBean.DataBean.SkuBean.ItemsBean> mList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    public PayPriceListAdapter(Context context, List<OrderDetailBean.DataBean.SkuBean.ItemsBean> mList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.mList = mList;
    }


    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public OrderDetailBean.DataBean.SkuBean.ItemsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            view = layoutInflater.inflate(R.layout.item_pay_price, null);
            view.setTag(new ViewHolder(view));
            holder = new ViewHolder(view);
        } else {
            // A recycled row already carries its holder as the tag, so no view lookups are
            // repeated.
            holder = (ViewHolder) view.getTag();
        }
        // An empty title or avatar clears what a recycled row showed for the previous item.
        if (!TextUtils.isEmpty(mList.get(i).getTitle())) {
            holder.tvTitle.setText(mList.get(i).getTitle());
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(mList.get(i).getAvatarId())) {
            String ossPath = OssService.getOssPath(mList.get(i).getAvatarId());
            GlideUtils.loadImageView(context,ossPath,holder.ivMessage);
        } else {
            Glide.with(context).clear(holder.ivMessage);
        }
        // Price is shown with two decimals, for example 9.5 becomes "9.50".
        holder.tvPrice.setText(String.format("%.2f",Double.valueOf(mList.get(i).getPrice())));
        if(!TextUtils.isEmpty(mList.get(i).getCategory())){
            // COURSE items show the lesson count, e.g. 12 lessons gives "课节数量 x12"; any other
            // category is shown as a teaching-aid box with a fixed count of one.
            if(mList.get(i).getCategory().equals("COURSE")){
                holder.tvInfo.setText("商品信息");
                holder.tvNum.setText("课节数量 x"+mList.get(i).getLessonCount());
            }else{
                holder.tvInfo.setText("教具盒子");
                holder.tvNum.setText("数量 x1");
            }
        }
        return view;
    }
    /**
     * Caches the row's child views so getView does not look them up on every bind.
     */
    protected class ViewHolder {
        private ImageView ivMessage;//头像
        private TextView tvTitle;//标题
        private TextView tvNum;//数量
        private TextView tvPrice;//价格
        private TextView tvInfo;
        public ViewHolder(View view) {
            ivMessage = (ImageView) view.findViewById(R.id.iv_message);
            tvInfo =(TextView) view.findViewById(R.id.tv_info);
            tvTitle = (TextView) view.findViewById(R.id.tv_pay_title);
            tvNum =(TextView) view.findViewById(R.id.tv_pay_card_num);
            tvPrice =(TextView) view.findViewById(R.id.tv_pay_message_price);
        }
    }
    /**
     * Stores the given list itself, not a copy; a null list gives zero rows.
     */
    public void setData(List<OrderDetailBean.DataBean.SkuBean.ItemsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
