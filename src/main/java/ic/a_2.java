/*
 * Wraps a delegate f_2 so that nulls bypass it. On read, when reader.q() returns i_2.b_2.NULL, the
 * result of reader.n() is returned without calling the delegate. On write, a null model goes to
 * writer.j() instead, so the delegate never receives null. toString appends ".nullSafe()" to the
 * delegate's text.
 */
package ic;

import com.squareup.moshi.JsonEncodingException;

import hc.f_2;
import hc.i_2;
import hc.n_2;

import java.io.EOFException;

public final class a_2<T> extends f_2<T>
{
    private final f_2<T> delegate;

    public a_2( final f_2< T > delegate )
    {
        this.delegate = delegate;
    }

    @Override
    public T a( final i_2 reader ) throws JsonEncodingException, EOFException
    {
        return reader.q() == i_2.b_2.NULL
                ? reader.n()
                : delegate.a( reader );
    }

    @Override
    public void g( final n_2 writer, final T model )
    {
        if( model == null )
        {
            writer.j();
        }
        else
        {
            delegate.g( writer, model );
        }
    }

    @Override
    public String toString()
    {
        return delegate + ".nullSafe()";
    }
}
