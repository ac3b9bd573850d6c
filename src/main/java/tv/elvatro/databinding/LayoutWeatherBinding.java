package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.elvatro.R;

/**
 * Binding for layout_weather (view binding is not in the build): the views WeatherView fills.
 */
public final class LayoutWeatherBinding {
  public final ImageView imageIcon;

  public final TextView textCity;

  public final TextView textSummary;

  private LayoutWeatherBinding(View root) {
    imageIcon = root.findViewById(R.id.imageIcon);
    textCity = root.findViewById(R.id.textCity);
    textSummary = root.findViewById(R.id.textSummary);
  }

  public static LayoutWeatherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new LayoutWeatherBinding(inflater.inflate(R.layout.layout_weather, parent, attachToParent));
  }
}
