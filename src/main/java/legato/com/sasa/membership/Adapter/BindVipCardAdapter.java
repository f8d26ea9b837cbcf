/*
 * Lists vouchers as selectable VIP card rows, with at most one row selected at a time.
 * selectedPosition holds the chosen index, and onBindViewHolder styles each row from it and fills
 * in the code, amount and expiry date. A tap on a row's click area stores the new index, tells the
 * optional listener and rebinds all rows, so the previous selection is restyled.
 * getSelectedPosition lets the caller read the choice, with -1 meaning none.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Model.Voucher;

import app.common.DateHelper;

import listener.OnItemSelectedListener;

public class BindVipCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<Voucher> cards;

    class BindCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_vip_card)
        LinearLayout mLlVipCard;
        @BindView(R.id.cb_vip_select)
        CheckBox mCbVipSelect;
        @BindView(R.id.tv_vip_card_number)
        TextView mTvVipCardNumber;
        @BindView(R.id.tv_bonuspoint)
        TextView mTvBonusPoint;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.v_underline)
        View mUnderLine;
        @BindView(R.id.btn_click)
        View mBtnClick;

        public BindCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * -1 marks no selection, so every row starts unselected.
     */
    private int selectedPosition = -1;
    OnItemSelectedListener listener;

    public BindVipCardAdapter(Context context, List<Voucher> cards, OnItemSelectedListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    /**
     * The two style methods set the same checkbox, background and colours, so whichever one runs
     * fully overwrites what a recycled row showed before.
     */
    private void setSelectedStyle(BindCardViewHolder holder) {

        holder.mCbVipSelect.setChecked(true);
        holder.mLlVipCard.setBackground(ContextCompat.getDrawable(context, R.drawable.vip_card_round_corner_bg_selected));
        holder.mUnderLine.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_9b));
        holder.mTvVipCardNumber.setTextColor(ContextCompat.getColor(context, R.color.grey_4a));
        holder.mTvBonusPoint.setTextColor(ContextCompat.getColor(context, R.color.grey_4a));
        holder.mTvDate.setTextColor(ContextCompat.getColor(context, R.color.grey_4a));

    }

    private void setUnselectedStyle(BindCardViewHolder holder) {

        holder.mCbVipSelect.setChecked(false);
        holder.mLlVipCard.setBackground(ContextCompat.getDrawable(context, R.drawable.vip_card_round_corner_bg_unselect));
        holder.mUnderLine.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        holder.mTvVipCardNumber.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.mTvBonusPoint.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.mTvDate.setTextColor(ContextCompat.getColor(context, R.color.white));

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns BindCardViewHolder.
        BindCardViewHolder holder = (BindCardViewHolder) viewHolder;

        Voucher card = cards.get(position);

        if (selectedPosition == position)
            setSelectedStyle(holder);
        else
            setUnselectedStyle(holder);

        holder.mTvVipCardNumber.setText(card.getFormattedCode());
        holder.mTvBonusPoint.setText(context.getString(R.string.registration_vip_binding_bonus_point, card.getAmount()));
        // DateHelper.fromIsoDate reformats the voucher's ISO expiry date as day/month/year before
        // it is put into the string resource.
        holder.mTvDate.setText(context.getString(R.string.registration_vip_binding_expiry_date, DateHelper.fromIsoDate(card.getExpiryDate(), "dd/MM/yyyy")));

        holder.mBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected keeps it selected; there is no deselect
                // path here.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemSelected(selectedPosition);
                }
                // Rebinding every row is what gives the previously selected row the unselected
                // style.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_card_binding, parent, false);

        return new BindCardViewHolder(v);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
