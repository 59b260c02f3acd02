/*
 * Shows a bottom-anchored, full-width purchase sheet for one goods item, where the buyer picks a
 * spec and a quantity and then adds to cart or buys. The caller passes the goods model through
 * setData before the dialog is first shown, because onCreate reads it to build the header, price,
 * stock and one row of spec labels per spec group. Each group starts with its first label
 * selected. ketName holds the chosen item ids joined by "_" and is matched against each spec price
 * entry's key to pick price, stock, image and item id. buyNumber and kucunNumber bound the +/-
 * quantity, and the quantity text is what the cart request and the order screens receive.
 */
package com.valvitor.mall.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPImagePreviewActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.SPConfirmOrderActivity;
import com.valvitor.mall.activity.shop.SPConfirmVirtualOrderActivity;
import com.valvitor.mall.adapter.GoodsLabelAdapter;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.shop.SPShopRequest;
import com.valvitor.mall.model.LabelBean;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.model.OnlineRetailGoodsBean.GoodsAttrBean;
import com.valvitor.mall.model.OnlineRetailGoodsBean.GoodsAttrBean.SpecGoodsPriceBean;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 商品小样弹框
 */

public class OnlineRetailDialog extends Dialog implements View.OnClickListener {

    private String TAG = OnlineRetailDialog.class.getSimpleName();

    /**
     * Cast to Activity in initView to reach the WindowManager, so the dialog must be built with an
     * Activity context.
     */
    private Context context;
    private Button btReduce;
    private Button btAdd;
    private TextView tvToaddcar;
    private TextView tvTitile;
    private ImageView ivGoshoppingClose;
    private TextView tvGoshppingMoney;
    private TextView tvGoodnumber;
    private TextView tvBuynow;
    private TextView tvGoshoppingNumber;
    private LinearLayout llDialogGuige;
    private FilletImageViewV2 filletImageViewV2;
    /**
     * Supplies the currency prefix (getMoney_account) written in front of every price; loaded in
     * onCreate before initData formats any price.
     */
    private SysPubTextModel sysPubTextModel;
    /**
     * Set only by setData; when null, initView skips relabelling the buttons and initData returns
     * early, leaving the layout unfilled.
     */
    private OnlineRetailGoodsBean onlineRetailGoodsBean;
    /**
     * Chosen quantity; starts at 1 and is kept between 1 and kucunNumber by the +/- buttons, but
     * returnKeyName may lower it to the stock of a newly matched spec, which can be 0.
     */
    private int buyNumber = 1;
    /**
     * Stock of the spec currently shown, or of the goods itself when it has no specs; it is the
     * upper bound checked by the add button.
     */
    private int kucunNumber = 0;
    /**
     * Image URLs handed to the preview screen; the no-spec branch of initData seeds it with the
     * original image, and each preview click appends the spec images.
     */
    List<String> imgsList = new ArrayList<>();
    /**
     * Selected spec key; for example, choosing item ids 12 and 34 in two groups gives "12_34". It
     * stays empty when the goods has no spec groups.
     */
    String ketName = "";//key的名称

    public OnlineRetailDialog(@NonNull Context context) {
        // Themed with ActionSheetDialogStyle; all views are bound later in onCreate, so setData
        // can run before show().
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaglog_goshopping);
        // Must be fetched before initData runs, since the price lines dereference it.
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
        initView();
        initData();
    }

    private void initView() {
        btReduce = (Button) findViewById(R.id.bt_reduce);
        btAdd = (Button) findViewById(R.id.bt_add);
        tvToaddcar = (TextView) findViewById(R.id.tv_dialog_goshopping_toaddcar);
        tvTitile = (TextView) findViewById(R.id.tv_dialog_goshopping_titile);
        ivGoshoppingClose = (ImageView) findViewById(R.id.iv_dialog_goshopping_close);
        tvGoshppingMoney = (TextView) findViewById(R.id.tv_dialog_goshpping_money);
        tvGoodnumber = (TextView) findViewById(R.id.tv_goodnumber);
        tvBuynow = (TextView) findViewById(R.id.tv_dialog_goshopping_buynow);
        tvGoshoppingNumber = (TextView) findViewById(R.id.tv_dialog_goshopping_number);
        llDialogGuige = (LinearLayout) findViewById(R.id.ll_dialog_goshopping_guige);
        filletImageViewV2 = (FilletImageViewV2) findViewById(R.id.iv_dialog_goshopping_header);

        // Anchors the window to the screen bottom and sets its width to the display width in
        // pixels so the sheet spans the screen.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);

        filletImageViewV2.setOnClickListener(this);
        btReduce.setOnClickListener(this);
        tvBuynow.setOnClickListener(this);
        tvToaddcar.setOnClickListener(this);
        ivGoshoppingClose.setOnClickListener(this);
        btAdd.setOnClickListener(this);

        // A tap outside the sheet dismisses it.
        setCanceledOnTouchOutside(true);

        // Points exchange is tested first, so goods with both a points value and the virtual flag
        // show "立即兑换"; either case hides the add-to-cart button. The buy handler uses the same
        // priority.
        if (onlineRetailGoodsBean == null) return;
        if (onlineRetailGoodsBean.getExchange_integral() > 0) {
            tvToaddcar.setVisibility(View.GONE);
            tvBuynow.setText("立即兑换");
        } else if (onlineRetailGoodsBean.getIs_virtual() > 0) {
            tvToaddcar.setVisibility(View.GONE);
            tvBuynow.setText("立即购买");
        }
    }

    /**
     * One LabelBean list per spec group, in the order of goods_spec_list; returnKeyName reads the
     * selected label of each list to rebuild ketName. Filled only by initData.
     */
    private List<List<LabelBean>> listListlAbean = new ArrayList<>();

    /**
     * Fills title, image, price and stock either from the first spec price entry or from the goods
     * itself, builds the label rows, and sets the initial ketName to match the labels selected by
     * default.
     */
    private void initData() {
        if (onlineRetailGoodsBean == null) return;
        // Cleared first because the spec loop below appends to it.
        ketName = "";
        final GoodsAttrBean goodsAttr = onlineRetailGoodsBean.getGoods_attr();
        tvTitile.setText(StringUtils.getInstance().isEmptyValue(onlineRetailGoodsBean.getGoods_name()));//名称
        // The spec branch runs only when at least one spec price entry exists; the first entry
        // supplies the initial image, price and stock shown before any label is clicked.
        if (goodsAttr != null && goodsAttr.getSpec_goods_price() != null && goodsAttr.getSpec_goods_price().size() > 0) {
            //有规格
            toLoadImageView(goodsAttr.getSpec_goods_price().get(0).getSpec_img());//图片
            tvGoshppingMoney.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(goodsAttr.getSpec_goods_price().get(0).getPrice())));//价格
            tvGoshoppingNumber.setText(String.format("剩余:%s件", String.valueOf(goodsAttr.getSpec_goods_price().get(0).getStore_count())));//库存数量
            kucunNumber = goodsAttr.getSpec_goods_price().get(0).getStore_count();
            // Spec prices without spec groups: no label rows are built and ketName stays empty, so
            // the cart and buy handlers return without acting.
            if (goodsAttr == null || goodsAttr.getGoods_spec_list() == null || goodsAttr.getGoods_spec_list().size() <= 0) {
                //认为商品没属性
            } else {
                //商品属性
                for (int i = 0; i < goodsAttr.getGoods_spec_list().size(); i++) {
                    final GoodsAttrBean.GoodsSpecListBean goodsSpecListBean = goodsAttr.getGoods_spec_list().get(i);
                    // Inflated against llDialogGuige for its layout params but not attached;
                    // addView at the end of the iteration attaches it.
                    View view = getLayoutInflater().inflate(R.layout.view_dialog_leibie, llDialogGuige, false);
                    TextView tvViewDialogLeibie = (TextView) view.findViewById(R.id.tv_view_dialog_leibie);
                    RecyclerView viewDialogLeibieRecyclerview = (RecyclerView) view.findViewById(R.id.view_dialog_leibie_recyclerview);//规格标签

                    tvViewDialogLeibie.setText(StringUtils.getInstance().isEmptyValue(goodsSpecListBean.getSpec_name()));//分类名称
                    final List<LabelBean> labelBeanList = new ArrayList<>();
                    // Adds this group's first item id, matching the label selected by default
                    // below. Example: groups whose first ids are 5 and 9 give "_5_9", trimmed
                    // after the loop to "5_9".
                    ketName = ketName + "_" + goodsSpecListBean.getSpec_list().get(0).getItem_id();

                    for (int j = 0; j < goodsSpecListBean.getSpec_list().size(); j++) {
                        GoodsAttrBean.GoodsSpecListBean.SpecListBean specListBean = goodsSpecListBean.getSpec_list().get(j);
                        LabelBean labelBean = new LabelBean();
                        // Only index 0 starts selected, so every group begins with exactly one
                        // selection.
                        if (j == 0) {
                            labelBean.setSelect(true);
                        } else {
                            labelBean.setSelect(false);
                        }
                        labelBean.setItem(specListBean.getItem());//标签内容
                        labelBean.setItem_id(specListBean.getItem_id());//标签ID
                        labelBean.setSrc(specListBean.getSrc());//标签图片
                        labelBeanList.add(labelBean);
                    }
                    listListlAbean.add(labelBeanList);
                    // Labels wrap five per row.
                    viewDialogLeibieRecyclerview.setLayoutManager(new GridLayoutManager(context, 5));
                    GoodsLabelAdapter goodsLabelAdapter = new GoodsLabelAdapter(R.layout.item_goods_label, labelBeanList, context);
                    viewDialogLeibieRecyclerview.setAdapter(goodsLabelAdapter);
                    // labelBeanList is captured per group, so a click clears and reselects labels
                    // only within that group, redraws it, and then recomputes the key, price and
                    // stock across all groups.
                    goodsLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                            for (int i = 0; i < labelBeanList.size(); i++) {
                                labelBeanList.get(i).setSelect(false);
                            }
                            labelBeanList.get(position).setSelect(true);
                            baseQuickAdapter.notifyDataSetChanged();
                            returnKeyName();
                        }
                    });

                    llDialogGuige.addView(view);
                }
                // Drops the leading "_" added by the first append.
                if (!StringUtils.getInstance().isEmpty(ketName)) {
                    ketName = ketName.substring(1, ketName.length());
                }
            }
        } else {
            //没有规格
            ketName = "";
            llDialogGuige.setVisibility(View.GONE);
            toLoadImageView(onlineRetailGoodsBean.getOriginal_img());//图片
            tvGoshppingMoney.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(onlineRetailGoodsBean.getShop_price())));//价格
            tvGoshoppingNumber.setText(String.format("剩余:%s件", String.valueOf(onlineRetailGoodsBean.getStore_count())));//库存数量
            kucunNumber = onlineRetailGoodsBean.getStore_count();
            // The only image offered to the preview when the goods has no specs.
            imgsList.add(onlineRetailGoodsBean.getOriginal_img());
        }
        // Display starts at 1 to match buyNumber's initial value.
        tvGoodnumber.setText("1");
    }

    /**
     * Passes the URL through SPUtils.returnHaveHttpoHttps and loads it as a bitmap into the header
     * image, showing the logo while loading and on error.
     */
    private void toLoadImageView(String url) {
        Glide.with(SPMobileApplication.getInstance())
                .load(SPUtils.returnHaveHttpoHttps(url))
                .asBitmap()
                .placeholder(R.drawable.icon_logo)
                .error(R.drawable.icon_logo)
                .into(filletImageViewV2);
    }

    /**
     * Rebuilds ketName from the selected label of each group, in group order, and looks for the
     * spec price entry with that key. On a match it updates price, stock text, image and
     * kucunNumber, then returns. With no match the displayed values and kucunNumber stay as they
     * were, while ketName already holds the new key.
     */
    private void returnKeyName() {
        final GoodsAttrBean goodsAttr = onlineRetailGoodsBean.getGoods_attr();
        if (goodsAttr != null && goodsAttr.getGoods_spec_list() != null && goodsAttr.getGoods_spec_list().size() > 0) {
            ketName = "";
            // The break keeps only the first selected label per group, so each group adds one id.
            for (int i = 0; i < listListlAbean.size(); i++) {
                for (int j = 0; j < listListlAbean.get(i).size(); j++) {
                    LabelBean listAbean = listListlAbean.get(i).get(j);
                    if (listAbean.isSelect()) {
                        ketName = ketName + "_" + listAbean.getItem_id();
                        break;
                    }
                }
            }
            // Example: selections 3 and 7 build "_3_7", trimmed to "3_7" before comparing with
            // each entry's key.
            if (!StringUtils.getInstance().isEmpty(ketName)) {
                ketName = ketName.substring(1, ketName.length());
                for (GoodsAttrBean.SpecGoodsPriceBean spec_goods_price : goodsAttr.getSpec_goods_price()) {
                    if (ketName.equals(spec_goods_price.getKey())) {
                        tvGoshppingMoney.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(spec_goods_price.getPrice())));//价格
                        tvGoshoppingNumber.setText(String.format("剩余:%s件", String.valueOf(spec_goods_price.getStore_count())));
                        toLoadImageView(spec_goods_price.getSpec_img());//图片
                        kucunNumber = spec_goods_price.getStore_count();
                        // Lowers the displayed quantity when it exceeds the new stock, and buyNumber
                        // with it: cart and order requests read this text, +/- count from buyNumber.
                        if (Integer.parseInt(tvGoodnumber.getText().toString()) > spec_goods_price.getStore_count()) {
                            buyNumber = spec_goods_price.getStore_count();
                            tvGoodnumber.setText(String.valueOf(spec_goods_price.getStore_count()));
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Call before show(): onCreate reads the model once, and a later call does not refresh views
     * already built.
     */
    public void setData(OnlineRetailGoodsBean onlineRetailGoodsBean) {
        this.onlineRetailGoodsBean = onlineRetailGoodsBean;
    }

    @Override
    public void onClick(View v) {
        // All six clickable views share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.bt_reduce://减
                // Quantity never goes below 1 through this button.
                if (buyNumber > 1) {
                    buyNumber = buyNumber - 1;
                    tvGoodnumber.setText(String.valueOf(buyNumber));
                }
                break;
            case R.id.bt_add://加
                // Increments only while below stock; at the stock limit, or with zero stock, a
                // toast is shown instead.
                if (buyNumber < kucunNumber) {
                    buyNumber = buyNumber + 1;
                    tvGoodnumber.setText(String.valueOf(buyNumber));
                } else {
                    Toast.makeText(context, "很抱歉，超过库存量了", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_dialog_goshopping_toaddcar://加入购物车
                // A guest is sent to the login screen and the dialog stays open.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    Intent intent = new Intent(context, WJLoginRegisterActivity.class);
                    context.startActivity(intent);
                    return;
                }
                if (onlineRetailGoodsBean == null) return;
                String goods_id = String.valueOf(onlineRetailGoodsBean.getGoods_id());
                int item_id = 0;
                final GoodsAttrBean goodsAttr = onlineRetailGoodsBean.getGoods_attr();
                if (goodsAttr != null && goodsAttr.getSpec_goods_price() != null && goodsAttr.getSpec_goods_price().size() > 0) {
                    // Goods with spec prices need a non-empty key; otherwise nothing is sent.
                    if(StringUtils.getInstance().isEmpty(ketName)) return;
                    // Finds the item id whose key equals ketName; it stays 0 when no entry
                    // matches.
                    for (int i = 0; i < goodsAttr.getSpec_goods_price().size(); i++) {
                        GoodsAttrBean.SpecGoodsPriceBean specGoodsPriceBean = goodsAttr.getSpec_goods_price().get(i);
                        if (ketName.equals(specGoodsPriceBean.getKey())) {
                            item_id = specGoodsPriceBean.getItem_id();
                            break;
                        }
                    }
                }
                // The quantity is parsed from the displayed text, not taken from buyNumber.
                SPShopRequest.shopCartGoodsOperation(goods_id, item_id, Integer.parseInt(tvGoodnumber.getText().toString()), new SPSuccessListener() {
                    @Override
                    public void onRespone(String result, Object param) {
                        Toast.makeText(context, "加入购物车成功", Toast.LENGTH_LONG).show();
                        // The success toast always shows, but the cart-change broadcast and the
                        // dismiss happen only when param is non-null.
                        if (param != null) {
                            context.sendBroadcast(new Intent("com.valvitor.mall.shoprcart_change"));
                            dismiss();
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String error, int errorNo) {
                        // Failures show a toast only when a message is present.
                        if (!StringUtils.getInstance().isEmpty(error)) {
                            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case R.id.iv_dialog_goshopping_close://关闭
                dismiss();
                break;
            case R.id.iv_dialog_goshopping_header://预览
                int index = 0;
                GoodsAttrBean goodsAttr1 = onlineRetailGoodsBean.getGoods_attr();
                // Appends every spec image, then removes duplicates and keeps the first
                // occurrence. The inner loop runs from the end so remove(k) never shifts an index
                // still to be checked; for example, [a, b, a, c] loses index 2 when j is 0 and
                // becomes [a, b, c].
                if (goodsAttr1 != null && goodsAttr1.getSpec_goods_price() != null && goodsAttr1.getSpec_goods_price().size() > 0) {
                    for (int i = 0; i < goodsAttr1.getSpec_goods_price().size(); i++) {
                        SpecGoodsPriceBean specGoodsPriceBean = goodsAttr1.getSpec_goods_price().get(i);
                        imgsList.add(specGoodsPriceBean.getSpec_img());
                    }

                    if (imgsList != null) {
                        //过滤掉重复的
                        for (int j = 0; j < imgsList.size() - 1; j++) {
                            for (int k = imgsList.size() - 1; k > j; k--) {
                                if (imgsList.get(k).equals(imgsList.get(j))) {
                                    imgsList.remove(k);
                                }
                            }
                        }
                    }
                    // Starts the preview at the selected spec's image within the deduplicated
                    // list; index stays 0 when no entry matches ketName.
                    for (SpecGoodsPriceBean spec_goods_price : goodsAttr1.getSpec_goods_price()) {
                        if (ketName.equals(spec_goods_price.getKey())) {
                            for (int i = 0; i < imgsList.size(); i++) {
                                if (spec_goods_price.getSpec_img().equals(imgsList.get(i))) {
                                    index = i;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                if (imgsList != null) {
                    // The list travels through the application singleton, and only the start index
                    // goes into the intent.
                    SPMobileApplication.getInstance().setImageUrl(imgsList);
                    Intent intent = new Intent(context, SPImagePreviewActivity.class);
                    intent.putExtra("index", index);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_dialog_goshopping_buynow://立即购买
                if (!SPMobileApplication.getInstance().isLogined()) {
                    Intent intent = new Intent(context, WJLoginRegisterActivity.class);
                    context.startActivity(intent);
                    return;
                }
                if (onlineRetailGoodsBean == null) return;
                String goods_id1 = String.valueOf(onlineRetailGoodsBean.getGoods_id());
                int item_id1 = 0;
                final GoodsAttrBean goodsAttr2 = onlineRetailGoodsBean.getGoods_attr();
                if (goodsAttr2 != null && goodsAttr2.getSpec_goods_price() != null && goodsAttr2.getSpec_goods_price().size() > 0) {
                    // Same key check as in the cart handler: goods with spec prices but an empty
                    // key stop here.
                    if(StringUtils.getInstance().isEmpty(ketName)) return;
                    for (int i = 0; i < goodsAttr2.getSpec_goods_price().size(); i++) {
                        GoodsAttrBean.SpecGoodsPriceBean specGoodsPriceBean = goodsAttr2.getSpec_goods_price().get(i);
                        if (ketName.equals(specGoodsPriceBean.getKey())) {
                            item_id1 = specGoodsPriceBean.getItem_id();
                            break;
                        }
                    }
                }

                // Three routes: points exchange opens order confirmation with isIntegralGood,
                // virtual goods open the virtual confirmation, and all others open order
                // confirmation with isBuyNow.
                if (onlineRetailGoodsBean.getExchange_integral() > 0) {
                    Intent intent = new Intent(context, SPConfirmOrderActivity.class);
                    intent.putExtra("isIntegralGood", true);
                    intent.putExtra("goodId", goods_id1);
                    intent.putExtra("itemId", String.valueOf(item_id1));
                    intent.putExtra("num", String.valueOf(Integer.parseInt(tvGoodnumber.getText().toString())));
                    context.startActivity(intent);
                } else if (onlineRetailGoodsBean.getIs_virtual() > 0) {
                    Intent intent = new Intent(context, SPConfirmVirtualOrderActivity.class);
                    intent.putExtra("goodId", goods_id1);
                    intent.putExtra("goodName", onlineRetailGoodsBean.getGoods_name());
                    // goodPrice is fixed at "0", and the shop price is sent separately as
                    // shopPrice.
                    intent.putExtra("goodPrice", "0");
                    intent.putExtra("shopPrice", onlineRetailGoodsBean.getShop_price());
                    // This route puts num and itemId as int extras, while the other two routes put
                    // them as strings.
                    intent.putExtra("num", Integer.parseInt(tvGoodnumber.getText().toString()));
                    intent.putExtra("itemId", item_id1);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SPConfirmOrderActivity.class);
                    intent.putExtra("isBuyNow", true);
                    intent.putExtra("goodId", goods_id1);
                    intent.putExtra("itemId", String.valueOf(item_id1));
                    intent.putExtra("num", String.valueOf(Integer.parseInt(tvGoodnumber.getText().toString())));
                    context.startActivity(intent);
                }
                break;
        }
    }
}
