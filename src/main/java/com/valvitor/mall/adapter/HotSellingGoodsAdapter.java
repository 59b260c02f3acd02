/*
 * Binds a list of promoted goods to RecyclerView cards showing image, promotion label, flag text,
 * price, name and a currency label. The adapter itself is the click listener for every card
 * container. Each bind stores the current PromoteModel as the container's tag, and onClick reads
 * it back and hands it to the optional OnHotSellingInterface callback. The currency label comes
 * from a text model read from the application at construction.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.PromoteModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class HotSellingGoodsAdapter extends RecyclerView.Adapter<HotSellingGoodsAdapter.ViewHolder>
        implements View.OnClickListener
{
    List<PromoteModel> promoteModelList;
    Activity mActivity;

    public interface OnHotSellingInterface
    {
        /**
         * Receives the PromoteModel of the card the user tapped.
         */
        void onHotSellingItem(PromoteModel promoteModel);
    }

    private OnHotSellingInterface onHotSellingInterface;

    public void setOnHotSellingInterface(OnHotSellingInterface onHotSellingInterface)
    {
        this.onHotSellingInterface = onHotSellingInterface;
    }

    @Override
    public void onClick(View v)
    {
        // Only the card container's id is handled; clicks from any other view fall through with no
        // effect.
        switch (v.getId())
        {
            case R.id.fl_view_hotsellinggoods_layout:
                PromoteModel promoteModel = (PromoteModel) v.getTag();
                // With no callback registered the tap is ignored.
                if (onHotSellingInterface != null)
                {
                    onHotSellingInterface.onHotSellingItem(promoteModel);
                }
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        TextView tvChuXiaoJiaFlag;
        TextView tvHuoMiao;
        TextView tvChuXiaoJiaGe;
        TextView tvjiesao;
        FrameLayout frameLayout;
        TextView tvQianbiaoshi;//钱的标识

        public ViewHolder(View view)
        {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_fragment_hosellinggoods_chanpintu);//产品图
            tvChuXiaoJiaFlag = (TextView) view.findViewById(R.id.tv_view_hotsellinggoods_cuxiaojia);//促销价，标志
            tvHuoMiao = (TextView) view.findViewById(R.id.tv_view_hotsellinggoods_huomiao);//火秒文字标志
            tvChuXiaoJiaGe = (TextView) view.findViewById(R.id.tv_view_hotsellinggoods_proce);//促销价格
            tvjiesao = (TextView) view.findViewById(R.id.tv_fragment_hosellinggoods_jiesao);//产品介绍
            frameLayout = (FrameLayout) view.findViewById(R.id.fl_view_hotsellinggoods_layout);//对象容器
            tvQianbiaoshi = (TextView) view.findViewById(R.id.tv_view_hotellinggoods_qianbiaoshi);//钱标识
        }
    }

    /**
     * Fetched once in the constructor and reused on every bind for the currency label.
     */
    private SysPubTextModel sysPubTextModel;

    public HotSellingGoodsAdapter(List<PromoteModel> modelList, Activity activity)
    {
        // The list is kept by reference; getItemCount and onBindViewHolder read it directly, so
        // callers that change it must notify the adapter.
        promoteModelList = modelList;
        mActivity = activity;
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating against the parent with attachToRoot false gives the card the RecyclerView's
        // layout params without adding it to the parent here.
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.view_hotsellinggoods, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        PromoteModel promoteModel = promoteModelList.get(position);
        holder.tvChuXiaoJiaFlag.setText(StringUtils.getInstance().isEmptyValue(promoteModel.getTypemsg()));
        // The promotion price string is passed through PriceTextFormatUtil.subZeroAndDot before
        // display.
        holder.tvChuXiaoJiaGe.setText(PriceTextFormatUtil.subZeroAndDot(promoteModel.getProm_price()));
        holder.tvHuoMiao.setText(StringUtils.getInstance().isEmptyValue(promoteModel.getSign()));
        holder.tvjiesao.setText(StringUtils.getInstance().isEmptyValue(promoteModel.getGoods_name()));

        Glide.with(SPMobileApplication.getInstance())
                .load(SPUtils.returnHaveHttpoHttps(promoteModel.getOriginal_img()))
                .asBitmap().into(holder.imageView);
        // Listener and tag are reset on every bind, so a recycled holder reports the item now
        // shown rather than the one it held before.
        holder.frameLayout.setOnClickListener(this);
        holder.frameLayout.setTag(promoteModel);

        holder.tvQianbiaoshi.setText(sysPubTextModel.getMoney_account());
    }

    @Override
    public int getItemCount()
    {
        return promoteModelList.size();
    }
}
