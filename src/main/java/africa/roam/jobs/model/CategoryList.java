/*
 * Gson wrapper around the "data" array of categories, able to join them into one display string.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryList implements Serializable {
    @SerializedName("data")
    private List<Category> data;

    public CategoryList( List<Category> data ) {
        this.data = data;
    }

    public List<Category> getData() {
        return data;
    }

    /**
     * Joins each element's string form with the separator between items only, e.g. [A, B, C] with
     * ", " gives "A, B, C"; a null or empty list gives "".
     */
    public String getCategoriesAsString(String separator) {
        String categoryString = "";
        if(data != null && data.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();

            final int size = data.size();
            for(int i = 0; i < size; i++) {
                stringBuilder.append( data.get(i) );
                if( i < size - 1 ) {
                    stringBuilder.append( separator );
                }
            }
            categoryString = stringBuilder.toString();
        }
        return categoryString;
    }
}
