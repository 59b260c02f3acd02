/*
 * Binds membership-center goods into RecyclerView rows, each showing the name, a "from" price and
 * a rounded picture loaded by Glide. The constructor keeps the caller's list by reference, so the
 * caller and the adapter share one list. add replaces that list's contents in place but never
 * notifies the adapter, so the caller must trigger a refresh afterwards. A static helper reads an
 * activity's full physical screen width in pixels.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.model.MembershipGoodsBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.FilletImageView;

import java.util.List;

public class RecommendGoodsAdapter extends RecyclerView.Adapter<RecommendGoodsAdapter.ViewHolder> {

    private Context context;
    private List<MembershipGoodsBean.GoodsBean> datas;

    /**
     * Empties the shared list and then copies in the new items, so rows show the new data only
     * after the caller triggers a refresh. If the argument is the same object as this.datas, it is
     * empty by the time addAll runs, and the list ends up empty.
     */
    public void add( List<MembershipGoodsBean.GoodsBean> datas){
        this.datas.removeAll(this.datas);
        this.datas.addAll(datas);
    }

    public RecommendGoodsAdapter(Context context , List<MembershipGoodsBean.GoodsBean> datas){
        this.context = context;
        this.datas = datas;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_membershipcenter_goods,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvGoodsname.setText(datas.get(position).getGoods_name());
        // The price is wrapped as "￥" + price + "起", so a shop price of 99 shows as "￥99起".
        holder.tvPrice.setText("￥"+ datas.get(position).getShop_price()+"起");
        // The stored image path goes through SPUtils.getImageUrl before loading, and the default
        // head icon shows until the image arrives.
        Glide.with(context).load(SPUtils.getImageUrl(datas.get(position).getOriginal_img())).placeholder(R.drawable.icon_defalult_head).into(holder.ivRecommendgoods);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvGoodsname,tvPrice;
        private FilletImageView ivRecommendgoods;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGoodsname = (TextView) itemView.findViewById(R.id.tv_goodsname);
            ivRecommendgoods = (FilletImageView) itemView.findViewById(R.id.iv_recommendgoods);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goodscost);
        }
    }


    /**
     * On API 17 and above, getRealMetrics fills the metrics with the full display size, including
     * system bars. On older versions the metrics are never filled, so the method returns the
     * initial width of 0.
     */
    public static int getScreenWidth( Activity activity )
    {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics( dm );
        }
        return dm.widthPixels;
    }
}
