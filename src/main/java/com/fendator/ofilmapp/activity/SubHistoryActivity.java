/*
 * Fetches the user's payment history by posting to "subHistory" with the stored username as the
 * phone value. Each record becomes a Transaction shown through SubHistoryAdapter. Nothing is
 * cached, so every visit fetches again.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.adapter.SubHistoryAdapter;
import com.fendator.ofilmapp.model.Transaction;
import com.fendator.ofilmapp.tools.HttpUtils;
import com.fendator.ofilmapp.tools.SecurePreferences;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubHistoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_history);
        setupBackBtn();
        loadSubHistory();

    }

    public void updateSubHistoryRV(JSONArray response) {

        List<Transaction> transactions = new LinkedList<Transaction>();

        // A malformed record is skipped while the rest are still shown.
        for (int i = 0; i < response.length(); i++) {

            try {
                JSONObject rec = response.getJSONObject(i);

                String title = rec.getString("title");
                int amount = rec.getInt("amount");
                String payDate = rec.getString("payDate");
                int subDays = rec.getInt("subDays");

                Transaction transaction = new Transaction(title, amount, payDate, subDays);
                transactions.add(transaction);

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

        prepareRecycler(this, R.id.sub_history_rv, new SubHistoryAdapter(this, transactions), true, 1);

    }

    private void loadSubHistory() {

        // The username goes in the endpoint string rather than in params, which are null.
        HttpUtils.post("subHistory&phone="+SecurePreferences.get(this, "USERNAME"), null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                updateSubHistoryRV(response);
            }
        });


    }


}
