/*
 * Binds a list of AnimalListItems to rows inflated from R.layout.custom_data, showing each
 * animal's bitmap and two names when its flag equals ActivityConst.FLAG_TRUE, and a placeholder
 * picture with empty text otherwise. The constructor is private, so adapters come only from
 * getCustomAdapter, which keeps the newest adapter and the LayoutInflater in static fields that
 * getView then reads.
 */
package jp.co.talridex.calgame.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.talridex.calgame.R;
import jp.co.talridex.calgame.activity.ActivityConst;

public class CustomAdapter extends ArrayAdapter<AnimalListItems> {

    /**
     * Static, so the inflater from the most recent context serves getView in every adapter,
     * including ones built earlier.
     */
    private static LayoutInflater layoutInflater;
    private static CustomAdapter adapter = null;

    private CustomAdapter(Context context, int textViewResourceId, List<AnimalListItems> objects) {
        super(context, textViewResourceId, objects);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static CustomAdapter getCustomAdapter(Context context, int textViewResourceId, List<AnimalListItems> objects) {
        // The earlier adapter is dropped first, so the null check below always passes and each
        // call returns a new adapter over the given list.
        if (adapter != null) {
            adapter = null;
        }

        if (adapter == null) {
            layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            adapter =new CustomAdapter(context, textViewResourceId, objects);
        }
        return adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AnimalListItems item = getItem(position);

        // A new row is inflated on every call and convertView is not reused; attachToRoot is false
        // because the list view attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.custom_data, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.animalName = (TextView) view.findViewById(R.id.text);
        holder.animalNameEN = (TextView) view.findViewById(R.id.textFood);

        if (item.getAnimalFlag() != ActivityConst.FLAG_TRUE){
            holder.image.setImageResource(R.drawable.hatena);
            holder.animalName.setText(null);
            holder.animalNameEN.setText(null);
        }
        else {
            holder.image.setImageBitmap(item.getAnimalImages());
            holder.animalName.setText(item.getAnimalName());
            holder.animalNameEN.setText(item.getAnimalNameEN());

        }

        view.setTag(holder);

        return view;
    }

}
