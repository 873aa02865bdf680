package com.telvirio.www.user;

import android.view.View;

/**
 * Removes one picture view and drops the params key of its slot, taken from picIndex when the
 * picture was added: 0, 1 and 2 map to the one, two and three keys.
 */
class RemovePlaceClickListener implements View.OnClickListener
{
    final ProvideEventActivity activity;
    private final View view;
    private final int index;

    RemovePlaceClickListener(ProvideEventActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
        index = activity.picIndex;
    }

    @Override
    public void onClick(View clicked)
    {
        activity.picContainer.removeView(view);
        if(index == 0)
        {
            if(activity.params.has("company_placeshowone"))
                activity.params.remove("company_placeshowone");
        } else
        if(index == 1)
        {
            if(activity.params.has("company_placeshowtwo"))
                activity.params.remove("company_placeshowtwo");
        } else
        if(index == 2 && activity.params.has("company_placeshowthree"))
            activity.params.remove("company_placeshowthree");
        // Runs in every case, including when no key matched.
        activity.updateAddButton();
    }
}
