/*
 * Shows the new-user gift pack as one mixed list. Any String element becomes the header row with
 * the claim button. Every other element is a gift row: a welfare record, or otherwise a nuo-dou
 * record. Element types are told apart by instanceof, both in getItemViewType and again in
 * onBindViewHolder. The claim button asks the activity's presenter for the gift. On success the
 * callback sets isReceived and redraws position 0, which holds the header when the String comes
 * first in the list.
 */
package com.alvatix.yinuo.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.main.activity.NewUserGiftPackageActivity;
import com.alvatix.yinuo.main.presenter.NewUserGiftPackagePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.main.NewUserGiftModel;
import com.alvatix.yinuo.utils.CallBack;

import java.util.ArrayList;

/**
 * The gift pack: the "first" marker becomes the header with the claim button, then one row a
 * welfare coupon or nuo-dou gift.
 */
public class NewUserGiftPackageAdapter extends BaseAdapter<RecyclerView.ViewHolder> {

    /**
     * View type of the String header; GIFT covers every other element.
     */
    private static final int HEAD = 0;
    private static final int GIFT = 1;

    private NewUserGiftPackageActivity mContext;
    /**
     * A raw list that mixes the String header with the gift beans. getItem returns Object and the
     * binder casts each element by instanceof.
     */
    private ArrayList mData;
    /**
     * Only the claim callback sets this, to true, and it stays true for the adapter's life. It
     * decides the button's text and enabled state.
     */
    private boolean isReceived;

    public NewUserGiftPackageAdapter(NewUserGiftPackageActivity context, ArrayList data) {
        mContext = context;
        mData = data;
    }

    @Override
    protected Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any String element, not only the first, gets the header layout.
        return getItem(position) instanceof String ? HEAD : GIFT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        int layout = type == HEAD ? R.layout.item_new_user_gift_head : R.layout.item_new_user_gift;
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. The binder
        // looks up views on itemView at every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, viewGroup, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof String) {
            Button claim = holder.itemView.findViewById(R.id.btn_receive);
            // Read again on each rebind, so after notifyItemChanged the button shows 已领取 and is
            // disabled.
            claim.setEnabled(!isReceived);
            claim.setText(isReceived ? "已领取" : "立即领取");
            // getGift returns early when no view is attached or checkLogin fails, so in those
            // cases this callback never runs.
            claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NewUserGiftPackagePresenter) mContext.getPresenter()).getGift(new CallBack() {
                        @Override
                        public void onCallBack() {
                            // The flag is set before the redraw so that rebinding row 0 picks up
                            // the received state.
                            isReceived = true;
                            notifyItemChanged(0);
                        }
                    });
                }
            });
            // The header has no name or value views, so binding stops here.
            return;
        }
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        TextView value = holder.itemView.findViewById(R.id.tv_value);
        if (item instanceof NewUserGiftModel.WelfareRecordBean) {
            NewUserGiftModel.WelfareRecordBean welfare = (NewUserGiftModel.WelfareRecordBean) item;
            name.setText(StringUtils.formatString(welfare.getName()));
            // Amounts are shown in yuan, e.g. an amount of 20 shows as 20元.
            value.setText(StringUtils.formatString(welfare.getAmount()) + "元");
        } else {
            // Any element that is neither a String nor a welfare record is treated as a nuo-dou
            // record and shown as its count plus 诺豆, e.g. 50诺豆.
            NewUserGiftModel.NdRecordBean nuoDou = (NewUserGiftModel.NdRecordBean) item;
            name.setText(StringUtils.formatString(nuoDou.getName()));
            value.setText(StringUtils.formatString(nuoDou.getCount()) + "诺豆");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
