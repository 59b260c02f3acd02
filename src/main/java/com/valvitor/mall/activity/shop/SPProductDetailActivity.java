/*
 * Shows one product. initData posts putParams to Goods/goodsInfo, and showDetail fills in the
 * banner, name, price, sales line, spec prompt and buttons, keeping the parsed goods for later
 * taps. The spec, add-cart and buy taps all open the same OnlineRetailDialog with that goods, and
 * do nothing until it has loaded. getTitleText, putParams, showDetail and showNum are the hooks
 * that a subclass changes, as the group product screen does.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.common.SPImagePreviewActivity;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.widget.OnlineRetailDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情: 按 "goodsID" 读取商品(Goods/goodsInfo), 显示图片, 名称, 价格和规格; 加入购物车和立即购买在
 * OnlineRetailDialog 里选规格和数量. 积分换购进来的还有 "itemID", 显示兑换的积分和价格
 */
public class SPProductDetailActivity extends SPBaseActivity implements View.OnClickListener {

    protected ConvenientBanner<String> cbImages;
    protected TextView tvName;
    protected TextView tvPrice;
    protected TextView tvNum;
    protected TextView tvSpec;
    protected TextView tvAddCart;
    protected TextView tvBuyNow;
    /**
     * The parsed product. It is null until the first goodsInfo reply, and onClick checks it before
     * opening the dialog.
     */
    protected OnlineRetailGoodsBean goods;
    /**
     * Image urls shared by the banner and the preview. Each showDetail clears and refills the
     * list.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTitleText runs here, before setContentView, while the view fields are still null.
        setCustomerTitle(true, false, getTitleText());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setBaseHeader();
    }

    protected String getTitleText() {
        return "商品详情";
    }

    /**
     * Goods/goodsInfo 的参数
     */
    protected void putParams(RequestParams params) {
        params.put("goods_id", getIntent().getStringExtra("goodsID"));
        // itemID is sent only when the intent has it.
        if (getIntent().hasExtra("itemID")) {
            params.put("item_id", getIntent().getStringExtra("itemID"));
        }
    }

    @Override
    public void initSubViews() {
        cbImages = (ConvenientBanner<String>) findViewById(R.id.cb_product_detail_images);
        tvName = (TextView) findViewById(R.id.tv_product_detail_name);
        tvPrice = (TextView) findViewById(R.id.tv_product_detail_price);
        tvNum = (TextView) findViewById(R.id.tv_product_detail_num);
        tvSpec = (TextView) findViewById(R.id.tv_product_detail_spec);
        tvAddCart = (TextView) findViewById(R.id.tv_product_detail_addcart);
        tvBuyNow = (TextView) findViewById(R.id.tv_product_detail_buynow);
        cbImages.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_805ac0});
    }

    @Override
    public void initEvent() {
        tvSpec.setOnClickListener(this);
        tvAddCart.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
        cbImages.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The preview screen gets the url list through the application object and the
                // tapped position as the index extra.
                SPMobileApplication.getInstance().setImageUrl(images);
                Intent intent = new Intent(SPProductDetailActivity.this, SPImagePreviewActivity.class);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        RequestParams params = new RequestParams();
        putParams(params);
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsInfo"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                if (data instanceof JSONObject) {
                    showDetail((JSONObject) data);
                }
            }
        }, failuredListener);
    }

    protected void showDetail(JSONObject data) {
        // The goods bean is parsed from the same JSON from which the images and sales_sum are read
        // raw.
        goods = GsonUtil.parseJsonWithGson(data.toString(), OnlineRetailGoodsBean.class);
        // Clearing first keeps a reload from doubling the banner pages.
        images.clear();
        JSONArray array = data.optJSONArray("images");
        for (int i = 0; array != null && i < array.length(); i++) {
            images.add(array.optString(i));
        }
        cbImages.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, images);
        SysPubTextModel labels = SPMobileApplication.getInstance().getSysPubTextModel();
        tvName.setText(goods.getGoods_name());
        String price = labels.getMoney_account() + PriceTextFormatUtil.subZeroAndDot(goods.getShop_price());
        // Points goods show points before the price: exchange_integral 100, point label P and
        // price text ¥20 give "100P + ¥20". Other goods show only the price.
        tvPrice.setText(goods.getExchange_integral() > 0 ? goods.getExchange_integral() + labels.getPoint() + " + " + price : price);
        // sales_sum comes from the raw JSON and is 0 when missing. The stock comes from the bean.
        showNum(String.format("%s: %s    库存: %s", labels.getSales(), data.optInt("sales_sum"), goods.getStore_count()));
        StringBuilder spec = new StringBuilder("选择");
        if (goods.getGoods_attr() != null && goods.getGoods_attr().getGoods_spec_list() != null) {
            for (OnlineRetailGoodsBean.GoodsAttrBean.GoodsSpecListBean group : goods.getGoods_attr().getGoods_spec_list()) {
                spec.append(' ').append(group.getSpec_name());
            }
        }
        // Spec groups named 颜色 and 尺码 give "选择 颜色 尺码 数量". With no groups, it reads "选择 数量".
        tvSpec.setText(spec.append(" 数量"));
        // 积分商品和虚拟商品不能加入购物车, 与 OnlineRetailDialog 一致
        if (goods.getExchange_integral() > 0 || goods.getIs_virtual() > 0) {
            tvAddCart.setVisibility(View.GONE);
            // Both cases hide add-cart. The buy button says 立即兑换 for points goods and 立即购买 for
            // virtual ones.
            tvBuyNow.setText(goods.getExchange_integral() > 0 ? "立即兑换" : "立即购买");
        }
    }

    /**
     * 在价格下面显示一行文字(销量, 库存等)
     */
    protected void showNum(String text) {
        // Subclasses call this after super.showDetail to replace the base text.
        tvNum.setVisibility(View.VISIBLE);
        tvNum.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (goods == null) {
            return;
        }
        // A new dialog is built on each tap from the current goods.
        OnlineRetailDialog dialog = new OnlineRetailDialog(this);
        dialog.setData(goods);
        dialog.show();
    }
}
