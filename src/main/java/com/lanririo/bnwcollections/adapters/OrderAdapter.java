/*
 * Fills one list row per order with a reformatted date, a prefixed order id and a status colored
 * by its value. getView reuses the recycled row it is handed, or inflates one when none is given,
 * then parses the stored date string and writes the three text fields. Only getCount and getView
 * read the order list; getItem and getItemId return null and zero.
 */
package com.lanririo.bnwcollections.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Order;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    private List<Order> orders;

    public OrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Order temp = orders.get(position);
        String date = null;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null parent, the row layout's own root layout parameters are not applied.
            view = inflater.inflate(R.layout.my_order_item, null);
        }

        String dateTime = temp.getDateAdded();

        // Input is year-month-day with 24-hour time, and output is day, abbreviated month name in
        // the default locale, and year. If parsing fails, the trace is printed and date stays
        // null, which the date field then shows as empty.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            Date date2 = df.parse(dateTime);
            date = sdf.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        CustomTextView orderDate = (CustomTextView) view.findViewById(R.id.order_date);
        CustomTextView orderId = (CustomTextView) view.findViewById(R.id.order_id);
        CustomTextView orderStatus = (CustomTextView) view.findViewById(R.id.order_status);

        String status = temp.getStatus();
        // The match is exact and case-sensitive: only "Complete" turns green and any other status
        // gets the accent color. Both branches set a color, so a recycled row never keeps the
        // previous one.
        if (status.equals("Complete")) orderStatus.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
        else orderStatus.setTextColor(context.getResources().getColor(R.color.colorAccent));

        orderDate.setText(date);
        orderId.setText("Order id #SC" + temp.getOrderId());
        orderStatus.setText(status);

        return view;
    }
}
