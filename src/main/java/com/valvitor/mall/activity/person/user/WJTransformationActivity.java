/*
 * Moves an amount from one of the user's accounts to another. getTransformationmsg fetches the
 * service charge and the account list from user/exchange. Two popups then let the user pick a
 * source account and one of that source's target accounts. getSubmitonself posts the ids and the
 * amount to user/submitonself. It runs in check mode (act=check) when the amount or the target
 * changes, to show the credited amount, and in real mode when tv_interturn is tapped.
 * exchangeBeanList, positions, cutaccountId and addaccountId are the shared state that connects
 * the popups to the requests.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.ExchangeBean;
import com.valvitor.mall.model.TypeBean;
import com.valvitor.mall.popuwin.TransferToAccountsPowuWindow;
import com.valvitor.mall.popuwin.TransformationPowuWindow;
import com.valvitor.mall.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WJTransformationActivity extends SPBaseActivity {

  @BindView(R.id.ll_wjtransformation)
  LinearLayout llWjtransformation;
  @BindView(R.id.rl_top)
  RelativeLayout rlTop;
  @BindView(R.id.tv_service_charge)
  TextView tvServicecharge;
  @BindView(R.id.tv_transfer_account)
  TextView tvTransferaccount;
  @BindView(R.id.tv_transfer_to_account)
  TextView tvTransfertoaccount;
  @BindView(R.id.tv_proportion)
  TextView tvProportion;
  @BindView(R.id.et_input_amount)
  EditText etInputamount;
  @BindView(R.id.tv_amountonaccount)
  TextView tvAmountonaccount;
  @BindView(R.id.tv_account_withdrawal_money)
  TextView tvAccountwithdrawalmoney;
  @BindView(R.id.tv_wjtransformation_moneyflage)
  TextView tvMoneyflage;

  /**
   * Created empty in initSubViews and appended to by getTransformationmsg. While it is empty,
   * tapping ll_transferaccount opens nothing.
   */
  public List<ExchangeBean.AllaccountBean> exchangeBeanList;
  private SysPubTextModel sysPubTextModel;
  /**
   * Index into exchangeBeanList of the chosen source account. 1001 marks that no source is chosen
   * yet, and the target popup stays closed while it holds that value.
   */
  public int positions = 1001;
  /**
   * Ids sent as cutaccount_id and addaccount_id. A null id is left out of the request entirely.
   */
  public String cutaccountId = null;
  public String addaccountId = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wjtransformation);
    ButterKnife.bind(this);
    setTranslucentStatus(this);
    // Supplies the getMoney_account prefix that every amount label is formatted with.
    sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
    // Makes rlTop exactly as tall as the status bar.
    layoutParams.height = getStatusBarHeight(WJTransformationActivity.this);
    rlTop.setLayoutParams(layoutParams);
    setBaseHeader();
  }

  @Override
  public void initSubViews() {
    exchangeBeanList = new ArrayList<>();
    etInputamount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(final Editable s) {
        // Nothing is previewed until both a source and a target account are shown.
        if (TextUtils.isEmpty(tvTransferaccount.getText().toString())) {
          return;
        }
        if (TextUtils.isEmpty(tvTransfertoaccount.getText().toString())) {
          return;
        }
        if (TextUtils.isEmpty(s.toString())) {
          // An empty amount resets the label to the prefix followed by 0; for a prefix P, the
          // label reads "P0".
          tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
        } else {
          // Each edit starts its own one-item stream. It waits 500 ms on a new thread, then
          // observeOn returns to the main thread so getSubmitonself can update views.
          Observable.just(s.toString())
                  .debounce(500, TimeUnit.MILLISECONDS, Schedulers.newThread())
                  .switchMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                      return Observable.just(s);
                    }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                      // Check mode, so the server only reports the credited amount and does not
                      // perform the transfer.
                      getSubmitonself(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                  });
        }
      }
    });
    // Starting labels: the prefix on its own, and the prefix plus 0 for both amounts until an
    // account is picked.
    tvMoneyflage.setText(String.format("%s", sysPubTextModel.getMoney_account()));
    tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
    tvAccountwithdrawalmoney.setText(String.format("%s0", sysPubTextModel.getMoney_account()));

  }

  @Override
  public void initEvent() {

  }

  @Override
  public void initData() {
    getTransformationmsg();
  }

  @OnClick({R.id.rl_back, R.id.ll_transferaccount, R.id.ll_transfertoaccount, R.id.tv_interturn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_back:
        finish();
        break;
      case R.id.ll_transferaccount:
        // The popup receives the whole source list, and the callback gets the index of the chosen
        // source within it.
        if (exchangeBeanList.size() > 0) {
          TransformationPowuWindow powuWindow = new TransformationPowuWindow(WJTransformationActivity.this, llWjtransformation, exchangeBeanList);
          powuWindow.showPowuWindow();
          powuWindow.setOnStaleyRenewItemClickListener(new TransformationPowuWindow.OnStaleyRenewItemClickListener() {
            @Override
            public void OnPopuWinDowItemClick(final int position) {
              // Stored so that ll_transfertoaccount can open that source's own target list.
              positions = position;
              tvTransferaccount.setText(exchangeBeanList.get(position).getName());
              tvAccountwithdrawalmoney.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), String.valueOf(exchangeBeanList.get(position).getMoney())));
              // The previous target belonged to the old source, so both its text and addaccountId
              // are cleared.
              tvTransfertoaccount.setText("");
              tvTransfertoaccount.setHint("点击选择");
              cutaccountId = exchangeBeanList.get(position).getAccount_id();
              addaccountId = null;
              if (TextUtils.isEmpty(tvTransferaccount.getText().toString())) {
                return;
              }
              if (TextUtils.isEmpty(tvTransfertoaccount.getText().toString())) {
                return;
              }
              getSubmitonself(true);
            }
          });
        }
        break;
      case R.id.ll_transfertoaccount:
        // Targets come from getList of the chosen source, so a source must be picked first.
        if (positions != 1001) {
          final List<ExchangeBean.AllaccountBean.ListBean> list = exchangeBeanList.get(positions).getList();
          TransferToAccountsPowuWindow powuWindow = new TransferToAccountsPowuWindow(WJTransformationActivity.this, llWjtransformation, list);
          powuWindow.showPowuWindow();
          powuWindow.setOnStaleyRenewItemClickListener(new TransferToAccountsPowuWindow.OnStaleyRenewItemClickListener() {
            @Override
            public void OnPopuWinDowItemClick(int position) {
              tvTransfertoaccount.setText(list.get(position).getName());
              // Shows the chosen target's ratio as returned by getOnselfratio.
              tvProportion.setText(list.get(position).getOnselfratio());
              addaccountId = (list.get(position).getAccount_id());
              // Previews immediately with the new pair, using whatever amount is currently
              // entered.
              getSubmitonself(true);
            }
          });
        }
        break;
      case R.id.tv_interturn:
        // Real submit: act is not sent, so a type 200 reply closes the screen.
        getSubmitonself(false);
        break;
      default:
        break;
    }
  }

  public void getTransformationmsg() {
    // Sent with no parameters. On success the reply is parsed with Gson, the fee label is set, and
    // the accounts are appended rather than replacing the list.
    SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "exchange"), new RequestParams(), new SPSuccessListener() {
      @Override
      public void onRespone(String s, Object o) {
        hideLoadingSmallToast();
        ExchangeBean exchangeBean = new Gson().fromJson(o.toString(), ExchangeBean.class);
        tvServicecharge.setText(exchangeBean.getPayment_fee());
        exchangeBeanList.addAll(exchangeBean.getAllaccount());
      }
    }, new SPFailuredListener() {
      @Override
      public void onRespone(String s, int error_no) {
        hideLoadingSmallToast();
      }
    });
  }


  /**
   * isprotrol true adds act=check for a preview. false submits for real, and only then does a type
   * 200 reply show its message and finish the activity.
   */
  public void getSubmitonself(boolean isprotrol) {
    String submitonself = SPMobileHttptRequest.getRequestUrl("api", "user", "submitonself");
    RequestParams params = new RequestParams();
    if (cutaccountId != null) {
      params.put("cutaccount_id", cutaccountId);
    }
    if (addaccountId != null) {
      params.put("addaccount_id", addaccountId);
    }
    // The raw text is sent, so an empty field sends an empty money value.
    params.put("money", etInputamount.getText().toString());
    if (isprotrol) {
      params.put("act", "check");
    }
    SPBaseRequest.postRequest(submitonself, params, new SPSuccessListener() {
      @Override
      public void onRespone(String s, Object o) {
        hideLoadingSmallToast();
        if (o != null) {
          TypeBean typeBean = GsonUtil.parseJsonWithGson(o.toString(), TypeBean.class);
          // The realmoney label is the default. The type branches below may overwrite it.
          tvAmountonaccount.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), typeBean.getRealmoney()));

          // Type 1001 resets the label to prefix 0 and shows s. Type 1002 only shows s. Type 1003
          // copies the source balance label. Type 1004 resets silently.
          if (typeBean.getType() == 1001) {
            tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
            showToast(s);
          } else if (typeBean.getType() == 1002) {
            showToast(s);
          } else if (typeBean.getType() == 1003) {
            // tvAccountwithdrawalmoney already carries the prefix, so its text is copied without
            // adding the prefix again.
            tvAmountonaccount.setText(String.format("%s", tvAccountwithdrawalmoney.getText().toString()));
            showToast(s);
          } else if (typeBean.getType() == 1004) {
            tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
          } else if (typeBean.getType() == 200 && !isprotrol) {
            showToast(s);
            finish();
          }
        }
      }
    }, new SPFailuredListener() {
      @Override
      public void onRespone(String s, int error_no) {
        hideLoadingSmallToast();
        // A failure message is shown only when there is one. The loading indicator is hidden
        // either way.
        if (s != null) {
          showToast(s);
        }
      }
    });
  }
}
