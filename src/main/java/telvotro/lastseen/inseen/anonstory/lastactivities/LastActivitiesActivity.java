/*
 * Builds the whole activity list once, in onCreate, and hands it to ItemAdapter; nothing is
 * fetched or refreshed later.
 */
package telvotro.lastseen.inseen.anonstory.lastactivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.models.ItemModel;
import telvotro.lastseen.inseen.anonstory.tools.RandomDateTime;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's recent activity: one row for each kind of activity ItemAdapter knows, each at a
 * recent time from RandomDateTime. The first NEW_COUNT rows carry the "new" badge.
 */
public class LastActivitiesActivity extends AppCompatActivity {

    private static final int NEW_COUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_activities);
        Tools.setTransparentStatusBarOnly(this);

        findViewById(R.id.back_button).setOnClickListener(view -> finish());

        // The rows follow the order of this array, so the five kinds give five rows.
        int[] kinds = {R.string.has_follower, R.string.has_new, R.string.has_comment, R.string.reply_comment, R.string.tagged_someone};
        List<ItemModel> items = new ArrayList<>();
        for (int kind : kinds) {
            // Each row makes its own RandomDateTime.main() call and gets the same avatar drawable
            // and the same NEW_COUNT.
            items.add(new ItemModel(R.drawable.avatar_photo, getString(kind), RandomDateTime.main(), NEW_COUNT));
        }

        RecyclerView list = findViewById(R.id.list_activities);
        // The layout manager must be set for the RecyclerView to lay out any rows.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ItemAdapter(items, this));
    }
}
