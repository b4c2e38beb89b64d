/*
 * Serializable grouping of meals under one scheduled date and one box id. It stores the list
 * reference it is given and makes no checks, so meals may be null or empty.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;
import java.util.List;

public class MultiMeals implements Serializable
{

    private String scheduledDate;
    private String boxId;
    /**
     * Each Meal keeps its own kitchenId and type. Nothing here checks that the meals share
     * anything beyond being grouped under this date and box.
     */
    private List<Meal> meals;

    public String getBoxId()
    {
        return boxId;
    }

    public List<Meal> getMeals()
    {
        return meals;
    }

    public String getScheduledDate()
    {
        return scheduledDate;
    }

    public void setBoxId(String boxId)
    {
        this.boxId = boxId;
    }

    public void setMeals(List<Meal> meals)
    {
        this.meals = meals;
    }

    public void setScheduledDate(String scheduledDate)
    {
        this.scheduledDate = scheduledDate;
    }

    private static final long serialVersionUID = -1803282370132383544L;
}
