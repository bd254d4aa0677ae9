package com.zalsalix.customer_my_list;

import java.io.IOException;

/**
 * Factory for CustomerMyList models
 */
public class CustomerMyListModelFactory
{
    public static CustomerMyListModel getDaoRedis()
    {
        return null;
    }

    public static CustomerMyListModel getDaoSQL()
    {
        try
        {
            return CustomerMyListModelSQL.getInstance();
        }
        catch (IOException e)
        {
            // SQL model could not be created
        }
        return null;
    }
}
