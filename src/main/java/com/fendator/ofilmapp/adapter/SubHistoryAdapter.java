/*
 * Lists a user's subscription Transactions as read-only cards inflated from sub_history_card. The
 * items are copied into the adapter's own list at construction. Each bind puts the title on the
 * card as it is, and writes amount, payment date and subscription length as Persian labels
 * followed by their values.
 */
package com.fendator.ofilmapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.model.Transaction;

import java.util.LinkedList;
import java.util.List;

public class SubHistoryAdapter extends RecyclerView.Adapter<SubHistoryAdapter.ViewHolder> {
    private List<Transaction> localDataSet;
    private Context context;
    /**
     * Holds the four text views of a card, looked up once when the card is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView amount;
        private final TextView payDate;
        private final TextView subDays;

        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            amount = view.findViewById(R.id.amount);
            payDate = view.findViewById(R.id.payDate);
            subDays = view.findViewById(R.id.subDays);
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getAmount() {
            return amount;
        }

        public TextView getPayDate() {
            return payDate;
        }

        public TextView getSubDays() {
            return subDays;
        }
    }

    public SubHistoryAdapter(Context context, List<Transaction> items) {
        // Copies the items, so later changes to the caller's list are not shown; a null list
        // throws NullPointerException.
        localDataSet = new LinkedList<Transaction>(items);
        this.context = context;
    }

    @Override
    public SubHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sub_history_card, viewGroup, false);

        return new SubHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubHistoryAdapter.ViewHolder viewHolder, final int position) {
        Transaction item = localDataSet.get(position);

        viewHolder.getTitle().setText(item.getTitle());
        // Each label comes before its value through string concatenation: an amount of 50000 shows
        // as "مبلغ: 50000", and a null value shows as the text "null".
        viewHolder.getAmount().setText("مبلغ: "+item.getAmount());
        viewHolder.getPayDate().setText("تاریخ پرداخت: "+item.getPayDate());
        viewHolder.getSubDays().setText("مدت اشتراک: "+item.getSubDays());
    }

    @Override
    public int getItemCount() {
        // Card count follows the copied list; an empty list shows nothing.
        return localDataSet.size();
    }
}
