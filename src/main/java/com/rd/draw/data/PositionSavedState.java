/*
 * Holds three int positions for a view's saved instance state and stores them after the parent
 * state in a Parcel. writeToParcel and the Parcel constructor must use the same field order, and
 * any field never set stays 0.
 */
package com.rd.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PositionSavedState extends View.BaseSavedState {

    private int position;
    private int selectedPosition;
    private int lastPosition;

    public int getLastPosition() {
        return lastPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The order here must match the reads in the Parcel constructor; changing one side alone
        // swaps the values on restore.
        dest.writeInt(position);
        dest.writeInt(selectedPosition);
        dest.writeInt(lastPosition);
    }

    public PositionSavedState(Parcelable superState) {
        super(superState);
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private PositionSavedState(Parcel in) {
        super(in);
        position = in.readInt();
        selectedPosition = in.readInt();
        lastPosition = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the state, so its name
     * and modifiers must stay.
     */
    public static final Creator<PositionSavedState> CREATOR = new Creator<PositionSavedState>() {
        @Override
        public PositionSavedState createFromParcel(Parcel in) {
            return new PositionSavedState(in);
        }

        @Override
        public PositionSavedState[] newArray(int size) {
            return new PositionSavedState[size];
        }
    };
}
