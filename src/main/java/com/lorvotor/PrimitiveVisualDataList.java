/*
 * Typed list of primitives that can filter by tag and serialize every item. containingTag builds a
 * new list, in the original order, of each primitive having a tag equal to the given one. Matching
 * uses Objects.equals, so a null tag matches null entries. serialize joins each item's own text
 * with commas inside an items array.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import java.util.Objects;

public class PrimitiveVisualDataList extends List__1<PrimitiveVisualData> implements IVisualData
{
	public PrimitiveVisualDataList()
	{
super(new TypeInfo(PrimitiveVisualData.class));
	}

	public PrimitiveVisualDataList containingTag(String tag)
	{
		PrimitiveVisualDataList ret = new PrimitiveVisualDataList();

		for (int i = 0; i < this.getCount(); i++)
		{
			PrimitiveVisualData curr = this.inner[i];

			for (int j = 0; j < curr.getTags().getCount(); j++)
			{
				if (Objects.equals(curr.getTags().inner[j], tag))
				{
					ret.add(curr);
					// Stops scanning this primitive's tags, so a primitive with a duplicate
					// matching tag is added once.
					break;
				}
			}
		}

		return ret;
	}

//#region IVisualData Members

	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();
		sb.append("{ items: [");
		for (int i = 0; i < this.getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}

			sb.append(this.inner[i].serialize());
		}
		sb.append("] }");

return sb.toString();
	}

//#endregion
}
