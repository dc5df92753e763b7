package com.elribex.sspmauritius.retrofitapi;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit = null;
    /**
     * Decoded once, when the class loads. Retrofit requires a base URL ending in '/'. The system
     * property "api.url" points the app at another server, such as the stand-in in stubs/.
     */
    private static final String baseUrl = System.getProperty("api.url", decodeBase64("aHR0cHM6Ly9zc3AubW9lbXUub3JnL2FwaS8"));

    /**
     * Returns null only if UTF-8 decoding throws. Malformed Base64 throws
     * IllegalArgumentException, which is not caught here.
     */
    public static String decodeBase64(String coded){
        byte[] valueDecoded= new byte[0];
        String decodedString = null;
        try {
            valueDecoded = Base64.decode(coded, Base64.DEFAULT);
            decodedString = new String(valueDecoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedString;

    }

    /**
     * Builds a Gson on every call, but only the first call's Gson is used. After that the cached
     * Retrofit is returned unchanged.
     */
    public static Retrofit getClient() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

}
