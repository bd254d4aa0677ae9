/*
 * Supplies image data access objects: the Redis variant returns null, and the SQL one returns null
 * when its singleton throws IOException.
 */
package com.zalsalix.company_service;

import java.io.IOException;

public class CompanyImagesModelFactory {
    public static  CompanyImagesModel getDaoRedis(){
        // no Redis backend for this module
        return null;
    }
    public static CompanyImagesModel getDaoSQL()
    {
       try{
            return CompanyImagesModelSQL.getInstance();
       }catch(IOException e){
           return null;
       }

        
    }
}
