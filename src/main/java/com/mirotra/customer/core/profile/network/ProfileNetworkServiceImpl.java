/*
 * Implements ProfileNetworkService by wrapping each ProfileApi call in ApiCall.execute, which
 * takes a Call supplier and yields an Rx Single. The contact methods convert the app's Contact
 * into the DTO each endpoint expects. The calls that answer a bare PaymentResult go through send,
 * so they share one Observable<PaymentResult> shape. The Retrofit interface is fetched from
 * ApiProvider inside each supplier rather than held in a field.
 */
package com.mirotra.customer.core.profile.network;

import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.auth.network.dto.PointsResponse;
import com.mirotra.customer.core.common.network.ApiCall;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.mirotra.customer.core.profile.network.models.ContactChange;
import com.mirotra.customer.core.profile.network.models.ContactDto;
import com.mirotra.customer.core.profile.network.models.ContactVerification;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.profile.network.responses.CustomerProfileResponse;
import com.mirotra.customer.core.profile.network.responses.ImageResponse;

import java.io.File;

import app.client.shared.core.data.api.ApiProvider;
import app.common.model.ProfileUpdate;
import app.core.result.PaymentResult;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Single;

/**
 * The profile calls over the API, with the session token read when each call is sent.
 */
public class ProfileNetworkServiceImpl implements ProfileNetworkService {

    @Override
    public Single<CustomerProfileResponse> loadProfile() {
        return ApiCall.execute(() -> api().getProfile(Auth.getTicket()));
    }

    @Override
    public Single<CustomerProfile> saveProfile(CustomerProfile profile) {
        // Maps the response to its data field, so the status wrapper is not passed on to the
        // caller.
        return ApiCall.execute(() -> api().updateProfile(profile, Auth.getTicket())).map(r -> r.data);
    }

    @Override
    public Observable<CustomerAddress> submitProfileChange(CustomerAddress address) {
        // Sends Profile/UpdateAddress and passes on the address from the response's data.
        // toObservable makes it a stream of one item.
        return ApiCall.execute(() -> api().updateAddress(address, Auth.getTicket())).map(r -> r.data).toObservable();
    }

    @Override
    public Observable<CustomerAddress> updateProfileDetails(CustomerAddress address) {
        // Sends Profile/AddAddress. A CustomerAddress made with the no-argument constructor
        // already carries a random UUID as its id.
        return ApiCall.execute(() -> api().addAddress(address, Auth.getTicket())).map(r -> r.data).toObservable();
    }

    @Override
    public Observable<PaymentResult> addContact(Contact contact) {
        // Each contact call wraps the Contact in a new ContactDto rather than sending it as it is.
        return send(ApiCall.execute(() -> api().addContact(new ContactDto(contact), Auth.getTicket())));
    }

    @Override
    public Observable<PaymentResult> removeContact(Contact contact) {
        return send(ApiCall.execute(() -> api().removeContact(new ContactDto(contact), Auth.getTicket())));
    }

    @Override
    public Observable<PaymentResult> sendCodeToContact(Contact contact) {
        return send(ApiCall.execute(() -> api().sendCode(new ContactDto(contact), Auth.getTicket())));
    }

    @Override
    public Observable<PaymentResult> verifyContact(String contact, String code, Contact.ContactType type) {
        // The three values are packed into a ContactVerification; no Contact object is involved
        // here, only its value and type.
        return send(ApiCall.execute(() -> api().verifyContact(new ContactVerification(contact, code, type), Auth.getTicket())));
    }

    @Override
    public Observable<PaymentResult> verifyContactWithCode(Contact contact, String oldValue) {
        // Goes to Profile/ChangeContact, not Profile/VerifyContact. ContactChange receives the old
        // value first and the new contact second.
        return send(ApiCall.execute(() -> api().changeContact(new ContactChange(oldValue, contact), Auth.getTicket())));
    }

    @Override
    public Observable<PaymentResult> setContactAsLogin(Contact contact) {
        return send(ApiCall.execute(() -> api().setLoginContact(new ContactDto(contact), Auth.getTicket())));
    }

    @Override
    public Observable<PaymentResult> updateField(ProfileUpdate update) {
        return send(ApiCall.execute(() -> api().updateField(update, Auth.getTicket())));
    }

    @Override
    public Single<ImageResponse> uploadImage(File image) {
        // The file goes as a form part named "file", under the file's own name, and is always
        // typed image/jpeg whatever its content. OkHttp reads the file only when the request body
        // is written.
        return ApiCall.execute(() -> api().uploadImage(MultipartBody.Part.createFormData("file", image.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), image)), Auth.getTicket()));
    }

    @Override
    public Single<PaymentResult<PointsResponse>> loadPoints(String customerId) {
        return ApiCall.execute(() -> api().getPoints(customerId, Auth.getTicket()));
    }

    private static Observable<PaymentResult> send(Single<? extends PaymentResult> call) {
        // The identity map widens the element type from a wildcard subtype to PaymentResult, so
        // one helper serves results of any payload type. toObservable emits that single result and
        // completes.
        return call.<PaymentResult>map(r -> r).toObservable();
    }

    private static ProfileApi api() {
        // Looked up on every call instead of cached, so each request uses whatever ProfileApi
        // ApiProvider hands out at that moment.
        return ApiProvider.getProfileApi();
    }
}
