/*
 * Declares the Retrofit HTTP GET endpoints. Four fill a path segment with a username or id, and
 * four send the username as a query parameter. Each returns a Call that does nothing until it is
 * executed or enqueued, and that can run only once unless cloned.
 */
package telvotro.lastseen.inseen.anonstory.service;

import telvotro.lastseen.inseen.anonstory.models.ResponseWrapper;
import telvotro.lastseen.inseen.anonstory.response.ApiInfo;
import telvotro.lastseen.inseen.anonstory.response.ApiPost;
import telvotro.lastseen.inseen.anonstory.response.ApiResponseH;
import telvotro.lastseen.inseen.anonstory.response.ApiResult;
import telvotro.lastseen.inseen.anonstory.response.ApiResultResponse;
import telvotro.lastseen.inseen.anonstory.response.ApiStatistics;
import telvotro.lastseen.inseen.anonstory.response.ApiStories;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    @GET("ig/userInfoByUsername/{username}")
    Call<ApiResult> getUserProfile(@Path("username") String username);


    @GET("ig/stories/{id}")
    Call<ApiResultResponse> getUserStoryList(@Path("id") String id);

    @GET("ig/highlights/{id}")
    Call<ApiResponseH> getUserHighlightsList(@Path("id") String id);



/**
 * Same request path as getUserProfile; only the type the response body is parsed into differs,
 * ResponseWrapper instead of ApiResult.
 */
@GET("ig/userInfoByUsername/{username}")
Call<ResponseWrapper> getUserProfileDetails(@Path("username") String username);


    @GET("version/get-info.php")
    Call<ApiInfo> getApiInfo(@Query("username") String username);

    @GET("version/get-statistics.php")
    Call<ApiStatistics> getApiStatistics(@Query("username") String username);

    /**
     * The body must be an array here, since the response maps to a list of posts; the stories
     * endpoint below works the same way.
     */
    @GET("version/get-post.php")
    Call<List<ApiPost>> getApiPost(@Query("username") String username);

    @GET("version/get-stories.php")
    Call<List<ApiStories>> getApiStories(@Query("username") String username);
}
