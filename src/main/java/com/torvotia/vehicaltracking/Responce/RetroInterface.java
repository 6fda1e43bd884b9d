/*
 * Declares GET endpoints that Retrofit resolves against the base URL from ApiClient. Each @Query
 * parameter becomes a query string entry, and every id, date and page number travels as a String.
 * Replies are decoded by Gson into the Responce classes.
 */
package com.torvotia.vehicaltracking.Responce;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The tracking server's calls. Dates are sent as the date pickers write them, like 2026-3-5, with
 * the chosen time where one is picked, like 2026-3-5 9:5:7.
 */
public interface RetroInterface {

    @GET("vehicle_list")
    Call<VehicalListResponce> vehicalList(@Query("user_id") String userId);

    /**
     * This overload adds the page number for paging the vehicle list; the first form sends no page
     * parameter at all.
     */
    @GET("vehicle_list")
    Call<VehicalListResponce> vehicalList(@Query("user_id") String userId, @Query("page") String page);

    @GET("cut_off")
    Call<CutOffResponce> getCutOff(@Query("imei") String imei);

    @GET("details")
    Call<ResultDetail> getDetails(@Query("imei") String imei);

    @GET("distance_report")
    Call<DistanceReportResponce> getDistanceReport(@Query("imei") String imei, @Query("user_id") String userId,
                                                   @Query("start_date") String startDate, @Query("end_date") String endDate);

    /**
     * The stop report is also paged, and its reply carries total_pages for the caller to compare
     * against.
     */
    @GET("stop_report")
    Call<StopReport> getStopReport(@Query("imei") String imei, @Query("user_id") String userId,
                                   @Query("start_date") String startDate, @Query("end_date") String endDate,
                                   @Query("page") String page);
}
