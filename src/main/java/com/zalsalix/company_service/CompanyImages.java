/*
 * Holds one company's image record: two ids, five image path or text fields and a height, exposed
 * through plain getters and setters with no checks.
 */
package com.zalsalix.company_service;

public class CompanyImages {

    /**
     * Zero until set; addCompanyImages in the handler writes the id returned by insert here before
     * echoing the object.
     */
    private long company_images_id;
    private long company_id;
    private String logo_path;
    private String operating_company_logo_path;
    private String background;
    /**
     * Kept as one String rather than a List, so any structure inside it is up to the code that
     * writes and reads it.
     */
    private String images_list;
    private String image_promotion;
    private int height;

    public long getCompanyImagesId()
    {
        return company_images_id;
    }

    public void setCompanyImagesId(long _company_images_id)
    {
        this.company_images_id = _company_images_id;
    }
    
    public long getCompanyId()
    {
        return company_id;
    }

    public void setCompanyId(long _company_id)
    {
        this.company_id = _company_id;
    }

    public String getLogoPath()
    {
        return logo_path;
    }
    
    public void setLogoPath(String _logo_path)
    {
        this.logo_path = _logo_path ;
    }
    
    public String getOperatingCompanyLogoPath()
    {
        return operating_company_logo_path;
    }
    
    /**
     * Uses the same parameter name as setLogoPath but writes only the operating company logo
     * field.
     */
    public void setOperatingCompanyLogoPath(String _logo_path)
    {
        this.operating_company_logo_path = _logo_path ;
    }

    public String getBackground()
    {
        return background;
    }
    
    public void setBackground(String _background)
    {
        this.background = _background ;
    }

    public String getImagesList()
    {
        return images_list;
    }
    
    public void setImagesList(String _images_list)
    {
        this.images_list = _images_list ;
    }
    
    public String getImagePromotion()
    {
        return image_promotion;
    }
    
    public void setImagePromotion(String _image_promotion)
    {
        this.image_promotion = _image_promotion ;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    /**
     * No range check, so zero or negative values are stored as given.
     */
    public void setHeight(int _height)
    {
        this.height = _height ;
    }
}
