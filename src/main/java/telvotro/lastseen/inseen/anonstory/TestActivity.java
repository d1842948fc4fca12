/*
 * Test screen that pages through images and holds request helpers for the statistics API. onCreate
 * takes a URL list from the ImageUrlData extra, or builds one from the four saved profile photo
 * URLs. It shows the first URL in the test image view and moves forward one image per button tap.
 * Four private helpers each build an ApiService from StatisticsClient and enqueue one request.
 * Three write the outcome into textView; the story helper opens StoryViewActivity with a URL list
 * and a type list. testImage loads one image through the same host prefix the story code uses for
 * pictures.
 */
package telvotro.lastseen.inseen.anonstory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pixplicity.easyprefs.library.Prefs;

import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.models.ImageUrlData;
import telvotro.lastseen.inseen.anonstory.response.ApiInfo;
import telvotro.lastseen.inseen.anonstory.response.ApiPost;
import telvotro.lastseen.inseen.anonstory.response.ApiStatistics;
import telvotro.lastseen.inseen.anonstory.response.ApiStories;
import telvotro.lastseen.inseen.anonstory.service.ApiService;
import telvotro.lastseen.inseen.anonstory.storyshow.StoryViewActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestActivity extends AppCompatActivity {

    /**
     * one is the image view that every entry of the URL list is loaded into.
     */
    private ImageView one, two, three, four;
    /**
     * Receives the result or error text written by the API helpers.
     */
    private TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        one = findViewById(R.id.test_image);

        // Intent'ten gönderilen ImageUrlData nesnesi alınıyor
        ImageUrlData imageUrlData = getIntent().getParcelableExtra("imageUrlData");
        List<String> urlList;
        int[] currentIndex = {0}; // Array kullanarak referansı sarmalayın

        // The extra takes priority; the saved photos are used only when no ImageUrlData came with
        // the intent.
        if (imageUrlData != null) {
            urlList = imageUrlData.getUrls();
            Glide.with(this).load(urlList.get(currentIndex[0])).into(one);
        } else {
            // Eğer alınamıyorsa kayıtlı profil fotoğraflarından liste oluşturuluyor
            urlList = new ArrayList<>();
            // Order is fixed, so photo one is shown first and photo four last.
            urlList.add(Prefs.getString(DetailConstants.get_profile_photo_one));
            urlList.add(Prefs.getString(DetailConstants.get_profile_photo_two));
            urlList.add(Prefs.getString(DetailConstants.get_profile_photo_three));
            urlList.add(Prefs.getString(DetailConstants.get_profile_photo_four));
            Glide.with(this).load(urlList.get(currentIndex[0])).into(one);
        }

        Button nextBtn = findViewById(R.id.getButton);
        nextBtn.setOnClickListener(v -> {
            // The counter keeps growing past the end. With four URLs, taps one to three show
            // photos two to four; any later tap changes nothing because the index check fails.
            currentIndex[0]++;
            int index = currentIndex[0];
            if (index < urlList.size()) {
                Glide.with(this).load(urlList.get(index)).into(one);
            }
        });

    }

    /**
     * The request runs asynchronously, and Retrofit on Android delivers callbacks on the main
     * thread, so views are set directly. A non-2xx response leaves the text unchanged.
     */
    private void getUserStatistics(String username) {
        ApiService apiService = StatisticsClient.getClient().create(ApiService.class);
        Call<ApiStatistics> call = apiService.getApiStatistics(username);
        call.enqueue(new Callback<ApiStatistics>() {
            @Override
            public void onResponse(Call<ApiStatistics> call, Response<ApiStatistics> response) {
                if (response.isSuccessful()) {
                    ApiStatistics apiStatistics = response.body();
                    // Shows the average time between posts from the statistics response.
                    textView.setText("Sonuç: " + apiStatistics.getAverageTimeBetweenPosts());
                }
            }

            @Override
            public void onFailure(Call<ApiStatistics> call, Throwable t) {
                // Network or conversion failures show the throwable's text after the fixed prefix.
                textView.setText("Hata: " + t.toString());
            }
        });
    }

    private void getUserInfo(String username) {
        ApiService apiService = StatisticsClient.getClient().create(ApiService.class);
        Call<ApiInfo> call = apiService.getApiInfo(username);
        call.enqueue(new Callback<ApiInfo>() {
            @Override
            public void onResponse(Call<ApiInfo> call, Response<ApiInfo> response) {
                if (response.isSuccessful()) {
                    ApiInfo apiInfo = response.body();
                    // Shows the biography field of the info response.
                    textView.setText("Sonuç: " + apiInfo.getBiography().toString());
                }
            }

            @Override
            public void onFailure(Call<ApiInfo> call, Throwable t) {
                textView.setText("Hata: " + t.toString());
            }
        });
    }

    private void getUserPost(String username) {
        ApiService apiService = StatisticsClient.getClient().create(ApiService.class);
        Call<List<ApiPost>> call = apiService.getApiPost(username);
        call.enqueue(new Callback<List<ApiPost>>() {
            @Override
            public void onResponse(Call<List<ApiPost>> call, Response<List<ApiPost>> response) {
                if (response.isSuccessful()) {
                    List<ApiPost> apiPosts = response.body();
                    // Only the first post's caption is shown; a null or empty list leaves the text
                    // as it was.
                    if (apiPosts != null && !apiPosts.isEmpty()) {
                        ApiPost firstPost = apiPosts.get(0);
                        String caption = firstPost.getCaption();
                        textView.setText("Sonuç: " + caption);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ApiPost>> call, Throwable t) {
                textView.setText("Hata: " + t.toString());
            }
        });
    }

    private void getUserStories(String username) {
        ApiService apiService = StatisticsClient.getClient().create(ApiService.class);
        Call<List<ApiStories>> call = apiService.getApiStories(username);
        call.enqueue(new Callback<List<ApiStories>>() {
            @Override
            public void onResponse(Call<List<ApiStories>> call, Response<List<ApiStories>> response) {
                if (response.isSuccessful()) {
                    List<ApiStories> apiStories = response.body();
                    // The two lists are filled together but do not match one-to-one. typeList gets
                    // every story's type, while itemList gets URLs only for image and video
                    // stories. A story whose type is neither, placed between an image and a video,
                    // yields two URLs and three types.
                    ArrayList<String> itemList = new ArrayList<>();
                    ArrayList<String> typeList = new ArrayList<>();
                    if (apiStories != null) {
                        for (ApiStories stories : apiStories) {
                            // Images use the thumbnail URL and videos use the video URL, each
                            // behind its own fixed host prefix. The type comparisons are exact and
                            // case-sensitive.
                            if (stories.getType().equals("image")) {
                                String url = "https://cdn.instanavigation.com/?" + stories.getThumbnailUrl();
                                itemList.add(url);
                            } else if (stories.getType().equals("video")) {
                                String url = "https://stories-cdn.fun/" + stories.getVideoUrl();
                                itemList.add(url);
                            }
                            typeList.add(stories.getType());
                        }
                        // Both lists travel under the keys 'itemList' and 'typeList'. A null body
                        // opens nothing, but an empty list still opens the viewer with empty
                        // lists.
                        Intent intent = new Intent(TestActivity.this, StoryViewActivity.class);
                        intent.putStringArrayListExtra("itemList", itemList);
                        intent.putStringArrayListExtra("typeList", typeList);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ApiStories>> call, Throwable t) {
                textView.setText("Hata: " + t.toString());
            }
        });
    }

    private void testImage(String imageUrl) {
        ImageView imageView = findViewById(R.id.test_image);
        // Applies the same fixed prefix that image stories get, then loads the result into the
        // pager's view, replacing the current image.
        String url = "https://cdn.instanavigation.com/?" + imageUrl;
        Glide.with(this).load(url).into(imageView);
    }
}
