/*
 * Binds home-page activity goods to a RecyclerView grid, one item_floor row per
 * HomeactiveGoodsModel in the list it is given. Each row shows either a filled goods card or an
 * empty slot, and every row gets the same currency label. Taps on the row frame come back to
 * onClick through the view's tag and are passed to an optional OnFloorItemClickListener. The
 * currency label model is read once from the application when the adapter is built.
 */
package com.valvitor.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.HomeactiveGoodsModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.fragment.WJFragmentOne;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

/**
 * 首页活动商品适配器
 */
public class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.ViewHolder> implements View.OnClickListener {

    private String TAG = FloorAdapter.class.getSimpleName();
    List<HomeactiveGoodsModel> list;
    /**
     * Source of the currency label text, taken from the application singleton in the constructor;
     * every row bound afterwards reuses this same instance.
     */
    private SysPubTextModel sysPubTextModel;
    WJFragmentOne fragmentOne;
    public FloorAdapter(List<HomeactiveGoodsModel> list, WJFragmentOne fragmentOne) {
        this.list = list;
        this.fragmentOne = fragmentOne;
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    /***
     * 点击事件类
     */
    private OnFloorItemClickListener onFloorItemClickListener;
    /**
     * Optional; while it is unset, taps on rows are ignored.
     */
    public void setOnFloorItemClickListener(OnFloorItemClickListener onFloorItemClickListener) {
        this.onFloorItemClickListener = onFloorItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the fragment's activity, so the fragment must be attached when
        // RecyclerView asks for new holders.
        View inflate = fragmentOne.getActivity().getLayoutInflater().inflate(R.layout.item_floor, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeactiveGoodsModel homeactiveGoodsModel = list.get(position);

        // A goods id of 0 marks a placeholder slot: only the empty layout is shown, and the image,
        // title and price are left untouched because they sit in the hidden layout.
        if (homeactiveGoodsModel.getGoods_id() == 0) { //为空的
            holder.llItemHave.setVisibility(View.GONE);
            holder.llItemEmpty.setVisibility(View.VISIBLE);

        } else {
            holder.llItemHave.setVisibility(View.VISIBLE);
            holder.llItemEmpty.setVisibility(View.GONE);
            // The image path goes through SPUtils.returnHaveHttpoHttps before Glide loads it as a
            // bitmap; icon_nopic is shown if loading fails.
            Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(homeactiveGoodsModel.getOriginal_img())).asBitmap().error(R.drawable.icon_nopic).into(holder.filletImageView);
            holder.tvTitle.setText(StringUtils.getInstance().isEmptyValue(homeactiveGoodsModel.getGoods_name()));
            //价格
            holder.tvMoney.setText(PriceTextFormatUtil.subZeroAndDot(homeactiveGoodsModel.getShop_price()));
        }
        // Set outside the branch, so both filled and empty rows show the label.
        holder.tvQianBiaoShi.setText(sysPubTextModel.getMoney_account());
        Log.i(TAG,sysPubTextModel.getMoney_account());
        // The tag is reset to the current model on every bind, so a recycled frame always reports
        // the row it now shows, and onClick needs no position lookup.
        holder.frameLayout.setOnClickListener(this);
        holder.frameLayout.setTag(homeactiveGoodsModel);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Only the parent frame id is handled. Placeholder rows also reach the listener, with a
        // model whose goods id is 0.
        switch (v.getId()) {
            case R.id.item_floor_framelayout_parent:
                HomeactiveGoodsModel tag = (HomeactiveGoodsModel) v.getTag();
                if (onFloorItemClickListener != null) {
                    onFloorItemClickListener.onFloorItem(tag);
                }
                break;

        }
    }
    /***
     * 适配器的UI类
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views cached once per holder from item_floor, so binding does no findViewById lookups.
         */
        LinearLayout llItemHave;
        LinearLayout llItemEmpty;
        TextView tvMoney;
        TextView tvTitle;
        TextView tvQianBiaoShi;
        FilletImageViewV2 filletImageView;
        FrameLayout frameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.item_floor_framelayout_parent);
            llItemHave = (LinearLayout) itemView.findViewById(R.id.ll_item_floor_have);
            llItemEmpty = (LinearLayout) itemView.findViewById(R.id.ll_item_floor_white);
            filletImageView = (FilletImageViewV2) itemView.findViewById(R.id.fill_item_floor);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_floor_title);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_item_floor_money);
            tvQianBiaoShi = (TextView) itemView.findViewById(R.id.tv_item_floor_qianbiaoshi);
        }
    }
    /***
     * 点击事件接口
     */
    public interface OnFloorItemClickListener {
        void onFloorItem(HomeactiveGoodsModel homeactiveGoodsModel);
    }

}
