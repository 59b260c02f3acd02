/*
 * Binds flash-sale products into item_seckill rows: image, name, remark, current price,
 * struck-through shop price, remaining count and an animated progress bar. The bar's starting
 * value comes from fragment.hisToryPercentArray, an array indexed by adapter position and shared
 * with the SecondkillFragment. The adapter both reads and writes that array, so it must have at
 * least as many entries as the list has items.
 */
package com.valvitor.mall.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.FlashSaleShop;
import com.valvitor.mall.fragment.SecondkillFragment;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.JinDuProgressBar;

import java.util.List;

public class TimeLimitedSecondkillAdapter extends RecyclerView.Adapter<TimeLimitedSecondkillAdapter.ViewHolder> {
    /**
     * The fragment supplies the inflater, the Glide lifecycle and the shared history array.
     */
    private SecondkillFragment fragment;
    private List<FlashSaleShop> lists;

    public TimeLimitedSecondkillAdapter(List<FlashSaleShop> lists, SecondkillFragment fragment) {
        this.lists = lists;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating goes through fragment.getActivity(), so holders can only be created while the
        // fragment is attached to an activity.
        View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_seckill, parent, false);
        return new ViewHolder(view);
    }

    /**
     * position is final because the animation listeners capture it. They keep reading the item and
     * the history entry at that index until the animation ends.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        //加载图片
        Glide.with(fragment)
                .load(SPUtils.getImageUrl(lists.get(position).getOriginal_img()))
                .placeholder(R.drawable.icon_defalult_head)
                .into(holder.ivGoodspic);
        holder.tvGoodsname.setText(lists.get(position).getGoods_name());
        holder.tvDescribe.setText(lists.get(position).getGoods_remark());
        // Prices are joined to the currency sign as returned, with no decimal formatting.
        holder.tvNowprice.setText("￥" + lists.get(position).getPrice());
        holder.tvEverprice.setText("￥" + lists.get(position).getShop_price());
        // 添加删除线
        holder.tvEverprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvNumber.setText("剩下" + lists.get(position).getRemainder() + "件");

        // A rebound holder stops the animation of the item it showed before.
        if (holder.valueAnimator != null) {
            holder.valueAnimator.cancel();
        }
        // Items at 0 percent or below are not animated; their bar is emptied.
        if (lists.get(position).getPercent() > 0) {
            // Runs a fraction from 0 to 1 over 1000 ms, which the update listener turns into a
            // percent.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
            holder.valueAnimator = valueAnimator;
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    // Only the gap from the stored value is animated. For example, with a stored
                    // value of 30 and a current value of 80, fraction 0.5 draws 30 + 25 = 55. If
                    // the current value equals the stored one, it is drawn as it is. The result
                    // is capped at 100.
                    float percent = (lists.get(position).getPercent() - fragment.hisToryPercentArray[position]) * fraction;
                    percent += fragment.hisToryPercentArray[position];
                    if (percent >= 100) {
                        percent = 100f;
                    }
                    // The bar is drawn against a maximum of 100.
                    holder.jinDuProgressBar.setCurrentProgress(percent, 100f);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Stores the reached value so the next bind of this position starts from it
                    // instead of 0. A cancelled animation ends too, so it also stores it.
                    fragment.hisToryPercentArray[position] = lists.get(position).getPercent();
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
            // The history entry is left as it was, so a later positive percent animates from that
            // stored value.
            holder.jinDuProgressBar.setCurrentProgress(0f, 100f);
        }

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodspic;
        TextView tvGoodsname;
        TextView tvDescribe;
        TextView tvNowprice;
        TextView tvEverprice;
        TextView tvNumber;
        JinDuProgressBar jinDuProgressBar;
        /**
         * Null until the first bind with a positive percent; later binds replace it.
         */
        ValueAnimator valueAnimator;

        public ViewHolder(View view) {
            super(view);
            // Looks up the views of item_seckill once; valueAnimator is not set here.
            ivGoodspic = view.findViewById(R.id.iv_goodspic);
            tvGoodsname = view.findViewById(R.id.tv_goodsname);
            tvDescribe = view.findViewById(R.id.tv_describe);
            tvNowprice = view.findViewById(R.id.tv_nowprice);
            tvEverprice = view.findViewById(R.id.tv_everprice);
            tvNumber = view.findViewById(R.id.tv_number);
            jinDuProgressBar = view.findViewById(R.id.jin_item_fragment_wj_miaosha_jinduprogressbar);
        }
    }
}
