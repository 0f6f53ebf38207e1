/*
 * The configuration of the serial link to the GPS: the connection URL that discovery found.
 */
package unnamed;

public final class SerialConfig
{
    public String url;

    public SerialConfig(String url)
    {
        this.url = url;
    }
}
