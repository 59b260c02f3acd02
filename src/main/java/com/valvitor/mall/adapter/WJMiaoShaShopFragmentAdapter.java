/*
 * Binds flash-sale products to RecyclerView rows, each with an image, name, remark, current and
 * struck-through prices, remaining stock, an animated sold-progress bar and a buy button. The
 * progress animation reads and writes the fragment's hisToryPercentArray by row position. Each bar
 * therefore grows from the percent it last finished at rather than from zero, and the fragment
 * keeps that state across rebinds. The currency prefix comes from the application's
 * SysPubTextModel, read once in the constructor. Taps on a row and on its buy button both go to
 * onClick, which tells them apart by view id and forwards the row's FlashSaleShop, carried as a
 * view tag, to the registered listener.
 */
package com.valvitor.mall.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.FlashSaleShop;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.fragment.WJMiaoShaFragment;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;
import com.valvitor.mall.widget.JinDuProgressBar;

import java.util.List;

public class WJMiaoShaShopFragmentAdapter extends RecyclerView.Adapter<WJMiaoShaShopFragmentAdapter.ViewHolder> implements View.OnClickListener{
    private List<FlashSaleShop> flashSaleShopList;
    private WJMiaoShaFragment fragment;
    /**
     * Fetched once at construction, so this adapter does not pick up a later replacement of the
     * application's model. It must be non-null by the first bind, because both price lines read
     * the currency text from it.
     */
    private SysPubTextModel sysPubTextModel;
    public WJMiaoShaShopFragmentAdapter(List<FlashSaleShop> flashSaleShopList,WJMiaoShaFragment fragment){
        this.flashSaleShopList = flashSaleShopList;
        this.fragment = fragment;
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The fragment must be attached here, because getActivity() supplies the inflater.
        View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_fragment_wj_miao_sha,parent,false);
        return new ViewHolder(view);
    }

    private OnWjMiaoShaItemClickListener onWjMiaoShaItemClickListener;

    public void setOnWjMiaoShaItemClickListener(OnWjMiaoShaItemClickListener onWjMiaoShaItemClickListener) {
        this.onWjMiaoShaItemClickListener = onWjMiaoShaItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final  FlashSaleShop flashSaleShop = flashSaleShopList.get(position);
        // The image URL is first passed through SPUtils.returnHaveHttpoHttps. The source image is
        // cached on disk, and icon_nopic is shown both while loading and when loading fails.
        Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(flashSaleShop.getOriginal_img())).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(holder.filletImageView);
        // A rebound holder stops the animation of the row it showed before.
        if (holder.valueAnimator != null) {
            holder.valueAnimator.cancel();
        }
        // A zero or negative percent skips the animation and empties the bar at once. No history
        // is written in that case, so the array keeps its earlier value for this position.
        if(flashSaleShop.getPercent() > 0) {
            // Animate the progress bar from the last shown percent up to the current one
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            holder.valueAnimator = valueAnimator;
            // The animator runs for one second from fraction 0 to 1, and the update listener turns
            // each fraction into a drawn percent.
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentValue = (float) animation.getAnimatedValue();
                    // Only the gap between the last finished value and the current percent is
                    // scaled by the animation fraction. For example, with history 20 and percent
                    // 60, fraction 0.5 draws 20 + 40 × 0.5 = 40. When percent equals history, it
                    // is drawn as it is.
                    float percent = (flashSaleShop.getPercent() - fragment.hisToryPercentArray[position]) * currentValue;
                    // hisToryPercentArray needs a slot for every position shown, or this index
                    // throws ArrayIndexOutOfBoundsException.
                    float setPercent = fragment.hisToryPercentArray[position] + percent;
                    // Caps the drawn value at 100 against a maximum of 100. For example, with
                    // history 80 and percent 120, the final frame gives 80 + 40 × 1 = 120, which
                    // is drawn as 100.
                    setPercent = setPercent >= 100 ? 100 : setPercent;
                    holder.jinDuProgressBar.setCurrentProgress(setPercent, 100);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // History is written when the animation ends, which a cancel by a rebind of
                    // the holder also does.
                    fragment.hisToryPercentArray[position] = flashSaleShop.getPercent();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
        } else {
            holder.jinDuProgressBar.setCurrentProgress(0, 100);
        }
        holder.tvgoodsName.setText(StringUtils.getInstance().isEmptyValue(flashSaleShop.getGoods_name()));
        holder.tvgoodsRemark.setText(StringUtils.getInstance().isEmptyValue(flashSaleShop.getGoods_remark()));
        // Each price is the currency text from sysPubTextModel followed by the price as returned
        // by PriceTextFormatUtil.subZeroAndDot. The shop price view was set to strike-through
        // once, when its holder was built.
        holder.tvPrice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(),PriceTextFormatUtil.subZeroAndDot(flashSaleShop.getPrice())));
        holder.tvShopPrice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(),PriceTextFormatUtil.subZeroAndDot(flashSaleShop.getShop_price())));
        holder.tvRemainder.setText(String.format("剩下%s件",flashSaleShop.getRemainder()));
        // The buy button is disabled and drawn with the half-alpha background when the type is 1
        // or 3 or the percent has reached 100. In every other case it is re-enabled with the solid
        // background, which a reused holder needs after it has shown a disabled row.
        if(flashSaleShop.getType() == 1 || flashSaleShop.getType() == 3 || flashSaleShop.getPercent() >= 100) {
            holder.btQianggou.setEnabled(false);
            holder.btQianggou.setBackgroundResource(R.drawable.shape_rectangle_solid_fb4c7f_alphe50_corner50);
        }
        else {
            holder.btQianggou.setBackgroundResource(R.drawable.shape_rectangle_solid_fb4c7f_corner50);
            holder.btQianggou.setEnabled(true);
        }
        holder.btQianggou.setText("马上抢");
        // The text and colour are reset on every bind.
        holder.btQianggou.setTextColor(Color.WHITE);
        // The button and the row share this adapter as their listener and carry the same
        // FlashSaleShop tag, refreshed on every bind.
        holder.btQianggou.setOnClickListener(this);
        holder.btQianggou.setTag(flashSaleShop);
        holder.constraintLayout.setTag(flashSaleShop);
        holder.constraintLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return flashSaleShopList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        FilletImageViewV2 filletImageView;
        TextView tvgoodsName;
        TextView tvgoodsRemark;
        TextView tvPrice;
        TextView tvShopPrice;
        TextView tvRemainder;
        Button btQianggou;
        JinDuProgressBar jinDuProgressBar;
        ConstraintLayout constraintLayout;
        /**
         * Holds the animator from this holder's latest animated bind. It stays null until the
         * holder first binds a row with a positive percent.
         */
        ValueAnimator valueAnimator;
        public ViewHolder(View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.cns_item_fragment_wj_miao_sha);
            filletImageView = itemView.findViewById(R.id.item_fragment_wj_miaosha_filltimageview);
            tvgoodsName = itemView.findViewById(R.id.tv_item_fragment_wj_miao_sha_title);
            tvgoodsRemark = itemView.findViewById(R.id.tv_item_fragment_wj_miao_sha_jieshi);
            tvPrice = itemView.findViewById(R.id.tv_item_fragment_wj_miao_sha_markprice);
            tvShopPrice = itemView.findViewById(R.id.tv_item_fragment_wj_miao_sha_heng_markprice);
            // setFlags replaces the paint's whole flag set with strike-through alone. It is done
            // once per holder, not on each bind.
            tvShopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvRemainder = itemView.findViewById(R.id.tv_item_fragment_wj_miaosha_relaseseian);
            btQianggou = itemView.findViewById(R.id.bt_v_item_fragment_wj_miaosha_qianggou);
            jinDuProgressBar = itemView.findViewById(R.id.jin_item_fragment_wj_miaosha_jinduprogressbar);
        }
    }

    @Override
    public void onClick(View v) {
        // The buy button and the row are told apart by id. Clicks from any other id do nothing,
        // and with no listener registered both cases are ignored.
        switch (v.getId()){
            case R.id.bt_v_item_fragment_wj_miaosha_qianggou:
                if(onWjMiaoShaItemClickListener != null){
                    FlashSaleShop flashSaleShop = (FlashSaleShop) v.getTag();
                    onWjMiaoShaItemClickListener.onItemGoToBuyListener(flashSaleShop);
                }
                break;
            case  R.id.cns_item_fragment_wj_miao_sha:
                if(onWjMiaoShaItemClickListener != null){
                    FlashSaleShop flashSaleShop = (FlashSaleShop) v.getTag();
                    onWjMiaoShaItemClickListener.onItemClickListener(flashSaleShop);
                }
                break;
        }

    }

    /**
     * onItemClickListener receives taps on the row. onItemGoToBuyListener receives taps on the buy
     * button, which a disabled button does not deliver.
     */
    public interface OnWjMiaoShaItemClickListener{
        public void onItemClickListener(FlashSaleShop flashSaleShop);
        public void onItemGoToBuyListener(FlashSaleShop flashSaleShop);

    }
}
