/*
 * Feeds a hand-written listing-search page through the converter made by the app's
 * GsonConverterFactory and checks the Listing getters that a row uses. The getters flatten the
 * nested advertiser, location and category objects into strings and turn created_at into relative
 * age text. The next-page link is read from the pagination meta.
 */
package retrofit.gson;

import static org.junit.Assert.assertEquals;

import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.api.listings.ListingAPIResponse;

import android.content.Context;

import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Converter;

/**
 * A page of the listing search, as the API sends it, read by the app's own Gson converter into the
 * models the listing rows show.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingResponseConverterTest {

    @Test
    public void searchPageBecomesTheListingsARowShows() throws Exception {
        // created_at is 73 hours back in local time: three full days plus one hour, so the age
        // sits inside the three-day range rather than on its boundary.
        String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - (3L * 24 + 1) * 60 * 60 * 1000));
        String json = "{\"data\": {"
                + "\"top_of_the_list_listings\": [{\"id\": \"7\", \"title\": \"Accountant\"}],"
                + "\"standard_listings\": [{\"id\": \"12\", \"title\": \"Site Engineer\","
                + " \"created_at\": \"" + threeDaysAgo + "\","
                + " \"advertiser\": {\"data\": {\"id\": 4, \"title\": \"Golden Builders\"}},"
                + " \"location\": {\"data\": {\"id\": 3, \"title\": \"Yangon\"}},"
                + " \"categories\": {\"data\": [{\"id\": 1, \"title\": \"Engineering\"}, {\"id\": 2, \"title\": \"Construction\"}]}}]},"
                + "\"meta\": {\"pagination\": {\"total\": 2, \"links\": {\"next\": \"http://localhost/v2/customer/listings?page=2\"}}}}";

        // No Retrofit instance is built; the factory is asked directly for a converter for
        // ListingAPIResponse, with no annotations.
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create()
                .responseBodyConverter(ListingAPIResponse.class, new Annotation[0], null);
        ListingAPIResponse page = (ListingAPIResponse) converter.convert(
                ResponseBody.create(MediaType.get("application/json"), json));

        // The top-of-list listing carries only id and title, and its title must still be read.
        assertEquals("Accountant", page.data.getTopOfTheListListings().get(0).getTitle());
        Listing listing = page.data.getStandardListings().get(0);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Site Engineer", listing.getTitle());
        assertEquals("Golden Builders", listing.getAdvertiserTitle());
        assertEquals("Yangon", listing.getLocation());
        // Category titles are joined with a comma and no space, in the order the JSON lists them.
        assertEquals("Engineering,Construction", listing.getCategories());
        // getListingAge needs a Context, supplied here by Robolectric's application.
        assertEquals("3 days ago", listing.getListingAge(context));
        assertEquals("http://localhost/v2/customer/listings?page=2", page.meta.pagination.getLinks().getNext());
    }
}
