/*
 * Lists flash-sale goods with remaining stock, name, struck-through price, quantity sent, a
 * rounded picture and a buy button styled by its status string. The activity's list is shared by
 * reference. add appends items and refreshes every row. clearAll removes the given items but does
 * not refresh, so the caller must call a notify method after it. Each bind reads the current item
 * from the list by position.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.model.RushtoBuyBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.GlideRoundr8Transform;

import java.util.List;

public class RushtoBuyAdapter extends RecyclerView.Adapter<RushtoBuyAdapter.ViewHolder> {

    private Activity mActivity;
    private List<RushtoBuyBean.GoodsBean> goodsBeans;

    public RushtoBuyAdapter(Activity activity,List<RushtoBuyBean.GoodsBean> goodsBeans) {
        mActivity = activity;
        this.goodsBeans = goodsBeans;
    }
    /**
     * Appends after the existing items, then redraws all rows instead of only the inserted range.
     */
    public void add(List<RushtoBuyBean.GoodsBean> goodsBeans){
        this.goodsBeans.addAll(goodsBeans);
        notifyDataSetChanged();
    }
    /**
     * Removes every element that equals one in the argument; the adapter is not notified.
     */
    public void clearAll(List<RushtoBuyBean.GoodsBean> goodsBeans){
        this.goodsBeans.removeAll(goodsBeans);
    }
    @Override
    public RushtoBuyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_rushtobuy_two,
                parent, false);
        return new RushtoBuyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RushtoBuyAdapter.ViewHolder holder, int position) {
        // Stock is wrapped as "仅剩" + count + "件", so a store count of 5 shows "仅剩5件".
        holder.tvNumber.setText("仅剩"+goodsBeans.get(position).getStore_count()+"件");
        holder.tvGoodsname.setText(goodsBeans.get(position).getGoods_name());
        holder.tvPrice.setText("￥"+goodsBeans.get(position).getShop_price());
        //中划线
        holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The sent count is shown in units of ten thousand, so a send_num of 3 reads "已送出3万件".
        holder.tvDeliveryquantity.setText("已送出"+goodsBeans.get(position).getSend_num()+"万件");
        // The image path goes through getImageUrl, and each picture gets rounded corners from
        // GlideRoundr8Transform, with the logo showing until it loads.
        Glide.with(mActivity).load(SPUtils.getImageUrl(goodsBeans.get(position).getOriginal_img()))
                .asBitmap()
                .placeholder(R.drawable.icon_logo)
                .transform(new GlideRoundr8Transform(mActivity))
                .into(holder.ivGoodspic);


        // Only "马上快购" and "已抢完" change the button; for any other status the button keeps the text
        // and background it already had.
        if (goodsBeans.get(position).getStatus().equals("马上快购")){
            holder.tvBuy.setText("马上快购");
            holder.tvBuy.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rushtobuy_gobug));
        }else if (goodsBeans.get(position).getStatus().equals("已抢完")){
            holder.tvBuy.setText("已抢完");
            holder.tvBuy.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rushtobuy_nobug));
        }

    }

    @Override
    public int getItemCount() {
        return goodsBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        TextView tvGoodsname;
        TextView tvPrice;
        TextView tvDeliveryquantity;
        ImageView ivGoodspic;
        TextView tvBuy;
        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvGoodsname = itemView.findViewById(R.id.tv_goodsname);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDeliveryquantity = itemView.findViewById(R.id.tv_deliveryquantity);
            ivGoodspic = itemView.findViewById(R.id.iv_goods_pic);
            tvBuy = itemView.findViewById(R.id.tv_buy);

        }
    }

}
