/*
 * Declares the profile endpoints that Retrofit turns into calls. ProfileNetworkServiceImpl builds
 * each request body from app models (ContactDto, ContactChange, ContactVerification) and hands the
 * returned Call to ApiCall. A method here only describes a request; nothing is sent until the Call
 * is executed or enqueued.
 */
package com.mirotra.customer.core.profile.network;

import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.profile.network.models.ContactChange;
import com.mirotra.customer.core.profile.network.models.ContactDto;
import com.mirotra.customer.core.profile.network.models.ContactVerification;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.profile.network.responses.AddressResponse;
import com.mirotra.customer.core.profile.network.responses.CustomerProfileResponse;
import com.mirotra.customer.core.profile.network.responses.ImageResponse;
import com.mirotra.customer.core.profile.network.responses.ProfileResponse;
import com.mirotra.customer.core.auth.network.dto.PointsResponse;

import app.common.model.ProfileUpdate;
import app.core.result.PaymentResult;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the signed-in customer's profile. Every call passes the session token in
 * the Auth header.
 */
public interface ProfileApi {

    /**
     * Answers the whole profile of the customer whose ticket is in the Auth header; no id is
     * passed.
     */
    @GET("Profile/Get")
    Call<CustomerProfileResponse> getProfile(@Header("Auth") String authToken);

    @POST("Profile/Update")
    Call<ProfileResponse> updateProfile(@Body CustomerProfile profile, @Header("Auth") String authToken);

    /**
     * Changes one profile field described by a ProfileUpdate, instead of sending the whole profile
     * as Profile/Update does; the answer carries no typed payload.
     */
    @POST("Profile/UpdateField")
    Call<PaymentResult<Object>> updateField(@Body ProfileUpdate update, @Header("Auth") String authToken);

    /**
     * Multipart upload: the caller passes a part that is already named and typed, and
     * ProfileNetworkServiceImpl names it "file" and marks it image/jpeg.
     */
    @Multipart
    @POST("Profile/UploadImage")
    Call<ImageResponse> uploadImage(@Part MultipartBody.Part file, @Header("Auth") String authToken);

    /**
     * Add and update take the same CustomerAddress body, and the AddressResponse's data is read
     * back as the stored address.
     */
    @POST("Profile/AddAddress")
    Call<AddressResponse> addAddress(@Body CustomerAddress address, @Header("Auth") String authToken);

    @POST("Profile/UpdateAddress")
    Call<AddressResponse> updateAddress(@Body CustomerAddress address, @Header("Auth") String authToken);

    /**
     * Add and remove both send a ContactDto built from the app's Contact.
     */
    @POST("Profile/AddContact")
    Call<PaymentResult<Object>> addContact(@Body ContactDto contact, @Header("Auth") String authToken);

    @POST("Profile/RemoveContact")
    Call<PaymentResult<Object>> removeContact(@Body ContactDto contact, @Header("Auth") String authToken);

    /** Replaces a contact's value; the new value must then be verified. */
    @POST("Profile/ChangeContact")
    Call<PaymentResult<Object>> changeContact(@Body ContactChange change, @Header("Auth") String authToken);

    /** Sends a verification code to the contact. */
    @POST("Profile/SendCode")
    Call<PaymentResult<Object>> sendCode(@Body ContactDto contact, @Header("Auth") String authToken);

    /**
     * The body holds the contact value, the code the customer typed and the contact type, as
     * ProfileNetworkServiceImpl.verifyContact packs them.
     */
    @POST("Profile/VerifyContact")
    Call<PaymentResult<Object>> verifyContact(@Body ContactVerification verification, @Header("Auth") String authToken);

    /** Makes the contact the one the customer signs in with. */
    @POST("Profile/SetLoginContact")
    Call<PaymentResult<Object>> setLoginContact(@Body ContactDto contact, @Header("Auth") String authToken);

    /**
     * The only call here that names the customer explicitly, as the customerId query parameter,
     * besides the ticket.
     */
    @GET("Profile/GetPoints")
    Call<PaymentResult<PointsResponse>> getPoints(@Query("customerId") String customerId, @Header("Auth") String authToken);
}
