/*
 * Shows subscription plans as cards, each with its title, discount percent, original price and a
 * discounted price computed during binding, with prices in toman. Tapping a card writes the plan
 * id to Cache under "Sub2Activity.subId" and starts Sub2Activity. The plans are copied into the
 * adapter's own list at construction.
 */
package com.fendator.ofilmapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.activity.Sub2Activity;
import com.fendator.ofilmapp.model.Subscription;
import com.fendator.ofilmapp.tools.Cache;

import java.util.LinkedList;
import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {
    private List<Subscription> localDataSet;
    private Context context;
    /**
     * Caches the card's text views and its clickable root layout, each looked up once per inflated
     * card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView price1_title;
        private final TextView discountPercent;
        private final TextView price1_before;
        private final TextView discountedPrice;
        private final RelativeLayout sub_plan_card;

        public ViewHolder(View view) {
            super(view);

            price1_title = view.findViewById(R.id.price1_title);
            discountPercent = view.findViewById(R.id.discountPercent);
            price1_before = view.findViewById(R.id.price1_before);
            discountedPrice = view.findViewById(R.id.discountedPrice);
            sub_plan_card = view.findViewById(R.id.sub_plan_card);
        }

        public TextView getPrice1_title() {
            return price1_title;
        }

        public TextView getDiscountPercent() {
            return discountPercent;
        }

        public TextView getPrice1_before() {
            return price1_before;
        }

        public TextView getDiscountedPrice() {
            return discountedPrice;
        }

        public RelativeLayout getSub_plan_card() {
            return sub_plan_card;
        }
    }

    public SubscriptionAdapter(Context context, List<Subscription> items) {
        // Copies the plans, so later changes to the caller's list are not seen; a null list throws
        // NullPointerException.
        localDataSet = new LinkedList<Subscription>(items);
        this.context = context;
    }

    @Override
    public SubscriptionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.subscription_plan_card, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final Subscription item = localDataSet.get(position);
        // Integer arithmetic multiplies before dividing, so truncation happens only once: price
        // 150000 at 20% gives 150000*80/100 = 120000, and price 999 at 15% gives 84915/100 = 849.
        // A null price or percent throws NullPointerException on intValue, a percent above 100
        // gives a negative result, and at 0% any price above 21474836 overflows int when
        // multiplied by 100.
        final Integer discountedPriceAmount = (item.getPrice().intValue()*(100-item.getDiscountPercent().intValue()))/100;
        viewHolder.getPrice1_title().setText(item.getTitle());
        // The number comes first, then "٪" and the word for discount, so 20 shows as "20٪ تخفیف".
        viewHolder.getDiscountPercent().setText(item.getDiscountPercent()+"٪ تخفیف");
        viewHolder.getPrice1_before().setText(item.getPrice()+" تومان");
        viewHolder.getDiscountedPrice().setText(discountedPriceAmount+" تومان");

        // The listener is replaced on each bind, and the final item it captures is the one now
        // bound, so a recycled card opens the right plan; the id goes through Cache before the
        // activity starts.
        viewHolder.sub_plan_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cache.set("Sub2Activity.subId", item.getId());
                context.startActivity(new Intent(context, Sub2Activity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Number of copied plans; an empty list shows no cards.
        return localDataSet.size();
    }
}
