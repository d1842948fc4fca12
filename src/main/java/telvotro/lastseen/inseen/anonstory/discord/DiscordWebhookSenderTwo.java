package telvotro.lastseen.inseen.anonstory.discord;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Same as DiscordWebhookSender but posts through DiscordService.sendStatusMessage.
 */
public class DiscordWebhookSenderTwo {

    private DiscordService service;

    public DiscordWebhookSenderTwo() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://discord.com/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(DiscordService.class);
    }

    public void sendMessageToDiscord(String content) {
        DiscordMessage message = new DiscordMessage(content);
        // The only line that differs from the other senders; it picks which service endpoint
        // receives the message.
        Call<Void> call = service.sendStatusMessage(message);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Log.e("DISCORD", response.toString());
                } else {
                    Log.e("DISCORD", response.toString());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("DISCORD", t.toString());
            }
        });
    }

}
